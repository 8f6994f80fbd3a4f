/*
 * Carries the tapped row's whole ListBean, so a receiver gets its id, link and counts without a
 * lookup.
 */
package com.garrilix.common.event;

import com.garrilix.common.bean.walk.HomeTask;

/** A daily task row was tapped. */
public class HomeDailyTaskEvent {
    private final HomeTask.DataBean.ListBean task;

    public HomeDailyTaskEvent(HomeTask.DataBean.ListBean task) {
        this.task = task;
    }

    public HomeTask.DataBean.ListBean getTask() {
        return task;
    }
}
