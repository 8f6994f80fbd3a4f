package com.garrilix.walk.utils;

import unnamed.DecimalFormatUtils;

/** Amounts as the server sends them, shown with at most two decimals; text that is no number stays. */
public class MoneyUtils {
    public static String format(String amount) {
        try {
            return DecimalFormatUtils.formatFlexible(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }
}
