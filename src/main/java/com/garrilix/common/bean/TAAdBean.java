package com.garrilix.common.bean;

/**
 * A self-served image ad: the app it advertises (if any), its image, where a tap leads, and the
 * addresses its show and clicks are reported to.
 */
public class TAAdBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String packageName;
        private String imageUrl;
        private String reportExposureUrl;
        private String reportClickUrl;
        private String activityUrl;
        private String extTitle;

        public String getPackageName() {
            return packageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getExtTitle() {
            return extTitle;
        }
    }
}
