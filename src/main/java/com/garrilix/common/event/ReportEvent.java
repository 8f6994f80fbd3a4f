package com.garrilix.common.event;

/** An icon of the app was shown (type 0) or tapped (type 1); id names the icon (1 to 11). */
public class ReportEvent {
    private final int id;
    private final int type;

    public ReportEvent(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
