package com.garrilix.common.bean.walk;

/** The home page's tool picture row. */
public class HomeToolImageTask {
    private String image;

    public String getImage() {
        return image;
    }
}
