package com.garrilix.walk.utils;

/** Gold as the server and the preferences keep it: a whole number in text. */
public class GoldUtils {
    public static long parseGold(String gold) {
        try {
            return (long) Double.parseDouble(gold);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
