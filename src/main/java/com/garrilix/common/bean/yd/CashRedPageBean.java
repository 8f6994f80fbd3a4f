package com.garrilix.common.bean.yd;

import java.util.List;

/** The cash red packet page: the balance, whether the first reward was taken, and the sign-in days. */
public class CashRedPageBean {
    private String user_money;
    private boolean first_received;
    private List<Day> days;

    public String getUser_money() {
        return user_money;
    }

    public boolean isFirst_received() {
        return first_received;
    }

    public List<Day> getDays() {
        return days;
    }

    public static class Day {
        private int ording;
        private String money;
        private boolean signed;

        public int getOrding() {
            return ording;
        }

        public String getMoney() {
            return money;
        }

        public boolean isSigned() {
            return signed;
        }
    }
}
