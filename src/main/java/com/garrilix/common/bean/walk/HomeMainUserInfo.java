package com.garrilix.common.bean.walk;

import java.util.List;

/** The home page's header: the user's data, the steps walked today and the header's task slots. */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private int step_sum;
    private HomeSignTask sign_task;
    private List<MainHeaderTaskBean> task_list;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getStepSum() {
        return step_sum;
    }

    public void setStepSum(int stepSum) {
        this.step_sum = stepSum;
    }

    public HomeSignTask getHomeSignTask() {
        return sign_task;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return task_list;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.task_list = taskBeanList;
    }
}
