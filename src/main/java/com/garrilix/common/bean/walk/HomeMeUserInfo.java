/*
 * Wraps the user row's DataBean, passed whole to the constructor; only gold can be changed
 * afterwards.
 */
package com.garrilix.common.bean.walk;

/** The "me" page's user row: who the user is and what they hold. */
public class HomeMeUserInfo {
    private DataBean data;

    public HomeMeUserInfo(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String nickname;
        /**
         * A long, unlike the int gold of the home header bean, so a value from here needs a cast
         * to go back into that one.
         */
        private long gold;
        private String money;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public String getMoney() {
            return money;
        }
    }
}
