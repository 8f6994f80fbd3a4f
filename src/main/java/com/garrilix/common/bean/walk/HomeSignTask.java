package com.garrilix.common.bean.walk;

/** The header's sign-in entry. */
public class HomeSignTask {
}
