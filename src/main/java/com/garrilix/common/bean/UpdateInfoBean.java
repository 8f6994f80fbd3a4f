package com.garrilix.common.bean;

/** The newest version the server offers: its version code and name. */
public class UpdateInfoBean {
    private int version;
    private String versionname;

    public int getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }
}
