package com.garrilix.common.bean.walk;

/** Posted when the user's gold (stored under KEY_USER_GOLD) has changed. */
public class GoldUpdateEvent {
}
