package com.garrilix.common.bean.walk;

/** Asks for the app upgrade check; fromUser: the user tapped for it. */
public class AppUpdateEvent {
    private final boolean fromUser;

    public AppUpdateEvent(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isFromUser() {
        return fromUser;
    }
}
