package com.garrilix.common.bean.walk;

/** A home-page game row: its type (9 wheel, 11 idiom puzzle, 3 picture link, 16 red packet draw) and picture. */
public class HomeLotteryTask {
    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String src;
        private String url;

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }
    }
}
