/*
 * Stores the clock-in tab's state as plain fields, each with a getter and a setter, so callers
 * read it, change it and write it back whole. The class runs no checks of its own, so ranges and
 * the meaning of each value rest with its callers.
 */
package com.garrilix.common.bean;

/**
 * The clock-in tab's stored state: the cooldown end of each activity, the sign-in counts and the
 * streak.
 */
public class HToolSignInBean {
    /**
     * The four cooldown ends are longs that start at 0 in a newly built object; nothing here
     * treats 0 or past times specially.
     */
    private long walkCDTime;
    private long goWalkCDTime;
    private long runCDTime;
    private long waterCDTime;
    /**
     * Kept as an int rather than a boolean, so callers decide which values count as signed.
     */
    private int isSignDay;
    private int signSumCount;
    /**
     * Starts as an empty string rather than null, so a new object reads as "" here; the setter
     * stores whatever it gets, null included.
     */
    private String signInDate = "";
    /**
     * The count, the sum and the day fields are ints with no bounds, so the setters accept
     * negatives or overflowed values unchanged.
     */
    private int todaySignInCount;
    private int signDay;
    private int signAlwayDay;

    public long getWalkCDTime() {
        return walkCDTime;
    }

    public void setWalkCDTime(long walkCDTime) {
        this.walkCDTime = walkCDTime;
    }

    public long getGoWalkCDTime() {
        return goWalkCDTime;
    }

    public void setGoWalkCDTime(long goWalkCDTime) {
        this.goWalkCDTime = goWalkCDTime;
    }

    public long getRunCDTime() {
        return runCDTime;
    }

    public void setRunCDTime(long runCDTime) {
        this.runCDTime = runCDTime;
    }

    public long getWaterCDTime() {
        return waterCDTime;
    }

    public void setWaterCDTime(long waterCDTime) {
        this.waterCDTime = waterCDTime;
    }

    public int getIsSignDay() {
        return isSignDay;
    }

    public void setIsSignDay(int isSignDay) {
        this.isSignDay = isSignDay;
    }

    public int getSignSumCount() {
        return signSumCount;
    }

    public void setSignSumCount(int signSumCount) {
        this.signSumCount = signSumCount;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public int getTodaySignInCount() {
        return todaySignInCount;
    }

    public void setTodaySignInCount(int todaySignInCount) {
        this.todaySignInCount = todaySignInCount;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getSignAlwayDay() {
        return signAlwayDay;
    }

    public void setSignAlwayDay(int signAlwayDay) {
        this.signAlwayDay = signAlwayDay;
    }
}
