package com.garrilix.common.bean;

/**
 * Posted when Back is pressed on the main screen; the tab that shows decides what it does.
 */
public class ActivityBackEvent {
}
