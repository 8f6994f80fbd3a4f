/*
 * Holds the ad grid's entries as a DataBean list behind one wrapper object; the constructor takes
 * the DataBean whole, and nothing else is kept.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** A grid of picture ads, each leading to a url. */
public class HomeImageAdTask {
    private DataBean data;

    public HomeImageAdTask(DataBean data) {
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
         * One grid cell: image to show, title beside it, url a tap opens.
         */
        public static class ListBean {
            private String image;
            private String title;
            private String url;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
