package com.garrilix.common.event;

/**
 * Where a request started: the login page's WeChat login is sent, and comes back, with this type.
 */
public class HomeEvents {
    public static final int LOGIN_POSITION = 1077;
}
