/*
 * Wraps the video task's fields in one DataBean: the video counts, a cooldown in remain_time, a
 * status, and texts for the row; only remain_time can be changed after loading.
 */
package com.garrilix.common.bean.walk;

/** The home page's video task: videos watched of the total, cooldown seconds, status (1 watch, 2 withdraw, else done). */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rand_str;
        private String money;
        private String title;
        /**
         * With video_num 3 and video_total 10, seven videos are left.
         */
        private int video_total;
        private int video_num;
        private String describe;
        private int remain_time;
        private String btn_name;
        /**
         * Any value other than 1 or 2, including the default 0, falls in the done case.
         */
        private int status;
        private String icon;

        public String getRand_str() {
            return rand_str;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public int getVideo_total() {
            return video_total;
        }

        public int getVideo_num() {
            return video_num;
        }

        public String getDescribe() {
            return describe;
        }

        public int getRemain_time() {
            return remain_time;
        }

        /**
         * Settable so the cooldown can be lowered in place as it runs out.
         */
        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public int getStatus() {
            return status;
        }

        public String getIcon() {
            return icon;
        }
    }
}
