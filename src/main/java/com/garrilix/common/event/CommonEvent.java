package com.garrilix.common.event;

/** The icon event under the name the banner posts it by (9, 1: the "me" page banner tapped). */
public class CommonEvent extends ReportEvent {
    public CommonEvent(int id, int type) {
        super(id, type);
    }
}
