package com.garrilix.common.bean.walk;

/**
 * One tab of the bottom bar as the server configures it.
 */
public class TabBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
