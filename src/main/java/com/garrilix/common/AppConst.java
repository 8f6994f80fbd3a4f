package com.garrilix.common;

/**
 * Values the server config sets for the rest of the app.
 */
public class AppConst {
    /** The one-pass phone login's business id. */
    public static String yiDunBusinessId = "";
}
