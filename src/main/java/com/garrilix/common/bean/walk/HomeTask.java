/*
 * Holds task rows in a DataBean list. Each row carries its id, texts and link, two counts named
 * need_num and finish_num, and a countdown that alone among its fields can be changed after
 * loading.
 */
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
            /**
             * task_id identifies the row; HomeDailyTaskEvent carries the whole ListBean, not just
             * this id.
             */
            private String task_id;
            private String title;
            private String content;
            private String btn_name;
            private String url;
            /**
             * The only settable field in a row, so it can be counted down in place.
             */
            private int countdown;
            /**
             * Both counts default to 0 when not set, as Java ints do.
             */
            private int need_num;
            private int finish_num;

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

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public int getNeed_num() {
                return need_num;
            }

            public int getFinish_num() {
                return finish_num;
            }
        }
    }
}
