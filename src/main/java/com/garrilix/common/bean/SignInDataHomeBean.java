package com.garrilix.common.bean;

import java.util.List;

/**
 * The 7-day sign-in: each day's gold, and whether the user's Alipay account is bound.
 */
public class SignInDataHomeBean {
    private List<DailyGold> daily_gold;
    private boolean bind_zfb;
    private boolean signed_finish;

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    public boolean getBind_zfb() {
        return bind_zfb;
    }

    /** All seven days are signed. */
    public boolean getSigned_finish() {
        return signed_finish;
    }

    /** One day: its number and gold, whether it is today and signed, and whether a video claims it (jlsp_num 1). */
    public static class DailyGold {
        private int day;
        private int gold;
        private boolean is_today;
        private int is_signed;
        private int jlsp_num;
        private boolean bind_zfb;

        public int getDay() {
            return day;
        }

        public int getGold() {
            return gold;
        }

        public boolean is_today() {
            return is_today;
        }

        public int is_signed() {
            return is_signed;
        }

        public int getJlsp_num() {
            return jlsp_num;
        }

        public boolean getBind_zfb() {
            return bind_zfb;
        }

        public void setBind_zfb(boolean bind_zfb) {
            this.bind_zfb = bind_zfb;
        }
    }
}
