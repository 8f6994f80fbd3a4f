package com.garrilix.common.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.today.step.lib.TodayStepService;

/**
 * The app under test: binding the step service gets the service's binder, as on a device, where
 * Robolectric would hand the home page none.
 */
public class TestApp extends AppKT {
    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, TodayStepService.class),
                new TodayStepService().onBind(null));
    }
}
