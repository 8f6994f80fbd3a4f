/*
 * Builds a StepNotification with the app's NotificationManager and posts it twice under id 7.
 * After each post, the posted RemoteViews are inflated into a throwaway FrameLayout so the step
 * and distance texts can be read back. The second post under the same id must replace the first. A
 * click on click_lay must start the app's launch activity, which the shadow application records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.today.step.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ongoing step notification shows steps and distance, and a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {

    @Test
    public void postsStepsAndDistanceAndItsTapOpensTheStartScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id, channel name and icon go to the builder; setOngoing is what the
        // FLAG_ONGOING_EVENT check below depends on.
        StepNotification notification = new StepNotification.NotificationBuilder(app, manager, "step", "计步",
                android.R.drawable.ic_dialog_info).setOngoing(true).build();

        notification.updateNotification(7, "1200", "0.84公里");
        Notification posted = shadowOf(manager).getNotification(7);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // apply inflates the RemoteViews into real views, which is the only way to read the texts
        // they set.
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("1200", ((TextView) shown.findViewById(R.id.stepCountTv)).getText().toString());
        assertEquals("0.84公里", ((TextView) shown.findViewById(R.id.kmCountTv)).getText().toString());

        notification.updateNotification(7, "1300", "0.91公里");
        shown = shadowOf(manager).getNotification(7).contentView.apply(app, new FrameLayout(app));
        assertEquals("1300", ((TextView) shown.findViewById(R.id.stepCountTv)).getText().toString());

        shown.findViewById(R.id.click_lay).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Only the component is compared, so extra flags or categories on the started intent do
        // not matter.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
    }
}
