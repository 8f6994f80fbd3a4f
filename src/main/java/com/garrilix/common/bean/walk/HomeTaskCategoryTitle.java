package com.garrilix.common.bean.walk;

/** A title over a group of home tasks. */
public class HomeTaskCategoryTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
