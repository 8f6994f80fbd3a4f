package com.garrilix.common.bean.walk;

/** One picture task leading to a url. */
public class HomeImageTask {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
