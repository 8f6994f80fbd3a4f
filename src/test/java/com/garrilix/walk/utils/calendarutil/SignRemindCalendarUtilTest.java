/*
 * Takes SignRemindCalendarUtil through its cases in one ordered test: no calendar permission,
 * permission with no provider, CalendarStore registered under the calendar authority, and removal.
 * The callback records each answer the util gives. Removed collects the result of each
 * SignCalendarRemindEvent posted on the default EventBus, and events counts rows in the events
 * table through the content resolver. Every step uses the same activity and util, so each one
 * starts from the state the one before left.
 */
package com.garrilix.walk.utils.calendarutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.garrilix.common.bean.SignCalendarRemindEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignRemindCalendarUtilTest {
    public static class Removed {
        /**
         * Results are kept in posting order.
         */
        final List<Boolean> results = new ArrayList<>();

        @Subscribe
        public void onRemind(SignCalendarRemindEvent event) {
            results.add(event.getResult());
        }
    }

    private static int events(Activity activity) {
        // The query goes to whichever provider holds the calendar authority, which is
        // CalendarStore once it is built; try-with-resources closes the cursor.
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void remindersAreSetForAWeekAndRemovedWithTheRealOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        SignRemindCalendarUtil reminders = new SignRemindCalendarUtil();
        reminders.setCallBack(answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });

        // no permission: 0
        reminders.checkCalendarPermissions(activity, true);
        assertEquals(List.of(0), answers);

        // permission but no calendar to read: the settings tip
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        reminders.checkCalendarPermissions(activity, true);
        Backend.await(() -> "请前往设置打开日历权限，否则将无法设置签到提现提醒。".equals(ShadowToast.getTextOfLatestToast()));

        // set: two a day for seven days, and setting again does not stack them
        Robolectric.buildContentProvider(CalendarStore.class).create(CalendarContract.AUTHORITY);
        assertTrue(SignRemindCalendarUtil.Companion.needsReminder(activity));
        reminders.checkCalendarPermissions(activity, true);
        Backend.await(() -> answers.size() == 2);
        // The second answer, 1, reports the reminders set.
        assertEquals(1, (int) answers.get(1));
        reminders.checkCalendarPermissions(activity, true);
        Backend.await(() -> answers.size() == 3);
        // 14 is two events a day for seven days, even after the util has been asked to set them
        // twice.
        assertEquals(14, events(activity));
        assertFalse(SignRemindCalendarUtil.Companion.needsReminder(activity));

        // removed: the event says they are no longer set
        Removed removed = new Removed();
        EventBus.getDefault().register(removed);
        try {
            // false asks the util to remove the reminders.
            reminders.checkCalendarPermissions(activity, false);
            Backend.await(() -> removed.results.size() == 1);
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the subscriber on the
            // default bus.
            EventBus.getDefault().unregister(removed);
        }
        assertEquals(List.of(false), removed.results);
        assertEquals(0, events(activity));
    }
}
