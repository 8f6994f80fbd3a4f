package com.garrilix.common.event;

/**
 * Posted after a sign-in, so the pages that show sign-ins refresh.
 */
public class SignInEvent {
    private final boolean success;

    public SignInEvent() {
        this(true);
    }

    public SignInEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
