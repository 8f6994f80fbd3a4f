package com.garrilix.walk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The sign-in amount in the home header's sign text. */
public class SignUtils {
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    /** The first amount in the text (for "签到领0.5元", "0.5"), or "" when it has none. */
    public static String formatSignHot(String signHot) {
        Matcher matcher = AMOUNT.matcher(signHot == null ? "" : signHot);
        return matcher.find() ? matcher.group() : "";
    }
}
