package com.garrilix.common.bean.walk;

/** One banner ad the server offers: its app's package (empty for a web ad) and its weight. */
public class BannerAdInfo {
    private String name;
    private String title;
    private String apk_pkg_name;
    private int weight;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getApk_pkg_name() {
        return apk_pkg_name;
    }

    public int getWeight() {
        return weight;
    }
}
