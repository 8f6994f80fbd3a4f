package com.garrilix.common.event;

/** A reward video of the given position (type) has paid its reward. */
public class RewardEvent {
    private final int type;

    public RewardEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
