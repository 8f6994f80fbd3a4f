/*
 * Wraps the banner's picture and link pairs in a DataBean, which the constructor takes whole; the
 * outer object holds no other state.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The "me" page's banner: its pictures and where each leads. */
public class HomeBannerInfo {
    private DataBean data;

    public HomeBannerInfo(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One banner slide: photo is the picture to show, url is where a tap leads.
         */
        public static class ListBean {
            private String photo;
            private String url;

            public String getPhoto() {
                return photo;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
