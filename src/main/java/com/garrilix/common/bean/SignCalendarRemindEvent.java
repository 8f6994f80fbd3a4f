package com.garrilix.common.bean;

/**
 * The sign-in reminders in the calendar changed: result is whether they are now set.
 */
public class SignCalendarRemindEvent {
    private final boolean result;

    public SignCalendarRemindEvent(boolean result) {
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
