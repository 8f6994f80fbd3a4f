package com.garrilix.common.bean.walk;

import java.util.List;

/** Task rows: a title, its reward text, the button's word and where it leads. */
public class HomeTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String task_id;
            private String title;
            private String content;
            private String btn_name;
            private String url;

            public String getTask_id() {
                return task_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getBtn_name() {
                return btn_name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
