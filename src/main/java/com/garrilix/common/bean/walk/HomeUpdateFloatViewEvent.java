package com.garrilix.common.bean.walk;

/** Posted when the home page has shown new data, so its floating views refresh. */
public class HomeUpdateFloatViewEvent {
}
