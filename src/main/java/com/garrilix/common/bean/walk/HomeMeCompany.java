package com.garrilix.common.bean.walk;

/** The company line at the foot of the "me" page. */
public class HomeMeCompany {
    private String name;

    public HomeMeCompany(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
