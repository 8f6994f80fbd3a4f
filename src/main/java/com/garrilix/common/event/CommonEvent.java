package com.garrilix.common.event;

/** A plain event: what happened (type) and a value for it. */
public class CommonEvent {
    private final int type;
    private final int value;

    public CommonEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
