package com.garrilix.common.event;

/** The home page's first popups are done: the update check may run. */
public class UpgradeEvent {
    private final boolean check;

    public UpgradeEvent(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }
}
