package com.garrilix.common.bean.walk;

/** A gap between the "me" page's parts. */
public class HomeMeDivider {
}
