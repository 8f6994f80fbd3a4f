package com.garrilix.walk.utils;

import java.util.Locale;

/** Countdown texts. */
public class TimeUtils {
    /** Milliseconds as mm:ss, or hh:mm:ss from an hour up. */
    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static CharSequence formatTime(int ms) {
        return formatDuration(ms);
    }
}
