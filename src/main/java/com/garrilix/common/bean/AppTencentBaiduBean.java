/*
 * Carries one channel's six key strings as read-only values: each private field has only a getter,
 * and no method in the class changes them.
 */
package com.garrilix.common.bean;

/**
 * One channel's six keys, under the names the server sends them by.
 */
public class AppTencentBaiduBean {
    /**
     * These field names are the names the values arrive under, so renaming one would leave it
     * unfilled.
     */
    private String baidu_qweasdzxcrfv;
    private String tencent_poiulkjhmnb;
    private String tyuighjkbnm;
    private String poiuytrewqasdf;
    private String lkjhgfdsasdf;
    private String mnbvzxcasd;

    public String getBaidu_qweasdzxcrfv() {
        return baidu_qweasdzxcrfv;
    }

    public String getTencent_poiulkjhmnb() {
        return tencent_poiulkjhmnb;
    }

    public String getTyuighjkbnm() {
        return tyuighjkbnm;
    }

    public String getPoiuytrewqasdf() {
        return poiuytrewqasdf;
    }

    public String getLkjhgfdsasdf() {
        return lkjhgfdsasdf;
    }

    public String getMnbvzxcasd() {
        return mnbvzxcasd;
    }
}
