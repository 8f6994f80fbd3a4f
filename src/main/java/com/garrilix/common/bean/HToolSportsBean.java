/*
 * Holds one day's step-tab state as plain fields. Every field but sportsText has a setter, so that
 * text can only be read here and stays "" on a newly built object.
 */
package com.garrilix.common.bean;

/**
 * The step tab's stored state for one day: the target, the day's steps and sign-ins.
 */
public class HToolSportsBean {
    private int targetStep;
    private String sportsText = "";
    /**
     * Starts as "" rather than null, like sportsText, so a new object never returns null here.
     */
    private String date = "";
    private int isSignDay;
    private int todaySignInCount;
    /**
     * Stored as given, with no check against targetStep.
     */
    private int dayStep;

    public int getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public String getSportsText() {
        return sportsText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsSignDay() {
        return isSignDay;
    }

    public void setIsSignDay(int isSignDay) {
        this.isSignDay = isSignDay;
    }

    public int getTodaySignInCount() {
        return todaySignInCount;
    }

    public void setTodaySignInCount(int todaySignInCount) {
        this.todaySignInCount = todaySignInCount;
    }

    public int getDayStep() {
        return dayStep;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }
}
