package com.garrilix.common.event;

/** The extra-video task was tapped: current videos watched of total. */
public class HomeExtraVideoEvent {
    public int current;
    public int total;

    public HomeExtraVideoEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }
}
