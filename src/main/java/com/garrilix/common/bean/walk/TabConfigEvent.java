package com.garrilix.common.bean.walk;

/**
 * Asks the main screen to load the tab config again.
 */
public class TabConfigEvent {
}
