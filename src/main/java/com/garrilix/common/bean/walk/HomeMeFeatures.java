/*
 * Lists the "me" page's feature rows inside a DataBean. Each row is Serializable, so it can be
 * stored or passed in a Bundle whole, and carries two flags besides its text: first, which the
 * client can set, and hideDivider, which is read-only.
 */
package com.garrilix.common.bean.walk;

import java.io.Serializable;
import java.util.List;

/** The "me" page's feature rows: a text, where it leads, and a notice such as a new version. */
public class HomeMeFeatures {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only ListBean is Serializable; the outer DataBean and HomeMeFeatures are not.
         */
        public static class ListBean implements Serializable {
            private String text;
            private String url;
            private String notice;
            private boolean first;
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getNotice() {
                return notice;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }
        }
    }
}
