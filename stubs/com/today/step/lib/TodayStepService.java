/*
 * Stand-in for the step-counter module (a device sensor service; not served): the service that
 * reports today's count and the last week's counts from StepSdk to the clients it is bound to.
 */
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Date;

public class TodayStepService extends Service {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final IStepService.Stub binder = new IStepService.Stub() {
        @Override
        public int getStepCount() {
            return StepSdk.stepsOn(StepSdk.dayOf(new Date()));
        }

        @Override
        public String getWeekStepList() {
            StringBuilder json = new StringBuilder("[");
            long now = System.currentTimeMillis();
            for (int i = 6; i >= 0; i--) {
                String day = StepSdk.dayOf(new Date(now - i * DAY_MILLIS));
                json.append("{\"date\":\"").append(day).append("\",\"step\":").append(StepSdk.stepsOn(day)).append('}');
                if (i > 0) {
                    json.append(',');
                }
            }
            return json.append(']').toString();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
