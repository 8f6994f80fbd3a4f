/*
 * Stand-in for the step-counter module (a device sensor service; not served). There is no step
 * sensor here: the counts are the steps fed to addSteps, kept per day for the service to report.
 */
package com.today.step.lib;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StepSdk {
    private static final Map<String, Integer> stepsByDay = new LinkedHashMap<>();

    /** Nothing to set up: there is no sensor to register with. */
    public static void init(Application app) {
    }

    static String dayOf(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Records steps walked now, as the sensor would report them. */
    public static synchronized void addSteps(int steps) {
        String today = dayOf(new Date());
        Integer count = stepsByDay.get(today);
        stepsByDay.put(today, (count == null ? 0 : count) + steps);
    }

    static synchronized int stepsOn(String day) {
        Integer count = stepsByDay.get(day);
        return count == null ? 0 : count;
    }
}
