package com.garrilix.common.bean.walk;

/** One of the header's task red-packet slots; times is its cooldown in seconds. */
public class MainHeaderTaskBean {
    private String type;
    private int remain_num;
    private String task_id;
    private int times;
    private String name;

    public String getType() {
        return type;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public String getTask_id() {
        return task_id;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getName() {
        return name;
    }
}
