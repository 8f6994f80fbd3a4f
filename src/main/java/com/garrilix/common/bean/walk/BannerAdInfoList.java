package com.garrilix.common.bean.walk;

import java.util.List;

/** The banner ads of one ad slot. */
public class BannerAdInfoList {
    private List<BannerAdInfo> list;

    public List<BannerAdInfo> getList() {
        return list;
    }
}
