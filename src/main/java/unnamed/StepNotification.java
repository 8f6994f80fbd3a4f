/*
 * Shows and refreshes a step-count notification whose body is a custom RemoteViews layout.
 * NotificationBuilder uses the platform Notification.Builder with a channel on Android O (API 26)
 * and later, or NotificationCompat.Builder before that. It fills the layout's fixed texts and
 * click intent, and its optional setters forward to whichever builder exists. build() creates the
 * channel where needed, builds the Notification and hands the manager, builders, layout and
 * notification to a StepNotification. updateNotification then writes new step and distance texts
 * into that same RemoteViews and re-posts the notification under the caller's id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.today.step.lib.R;

public class StepNotification {

    private final NotificationManager notificationManager;
    private final Notification.Builder notificationBuilder;
    private final NotificationCompat.Builder compatBuilder;
    /**
     * Built by NotificationBuilder.build(); updateNotification builds it itself only if it is
     * still null.
     */
    private Notification notification;
    /**
     * The same RemoteViews instance the builder set as content view; updateNotification writes the
     * new texts into it before re-posting.
     */
    private RemoteViews remoteViews;
    /**
     * Last step text written, used to skip repeated updates; starts as the builder's text, which
     * is empty by default.
     */
    private String lastStepCount;

    public StepNotification(NotificationBuilder builder) {
        this.notificationManager = builder.manager;
        this.notification = builder.notification;
        this.notificationBuilder = builder.builder;
        this.compatBuilder = builder.compatBuilder;
        this.remoteViews = builder.contentView;
        this.lastStepCount = builder.text;
    }

    /**
     * Skips only when a previous value exists, the new count is not "0" and it equals the previous
     * one. E.g. last "120", new "120" returns early, but new "0" is always posted, even after "0".
     * A change in kmCount alone does not trigger a repost.
     */
    public void updateNotification(int notificationId, String stepCount, String kmCount) {
        if (!TextUtils.isEmpty(lastStepCount) && !TextUtils.equals("0", stepCount) && TextUtils.equals(lastStepCount, stepCount)) {
            return;
        }
        lastStepCount = stepCount;
        remoteViews.setTextViewText(R.id.stepCountTv, stepCount + "");
        remoteViews.setTextViewText(R.id.kmCountTv, kmCount);
        // The built notification is reused for every update; it is only built here if build() was
        // bypassed.
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = notificationBuilder.build();
            } else {
                notification = compatBuilder.build();
            }
        }
        // Exceptions from posting are printed and swallowed; lastStepCount has already been
        // updated by then.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter returns this for chaining and must be called before build() to affect the
     * notification it builds.
     */
    public static final class NotificationBuilder {

        private final NotificationManager manager;
        /**
         * Copied into lastStepCount; left empty, the first updateNotification is never skipped.
         */
        public String text = "";
        private String channelId;
        private Notification notification;
        private RemoteViews contentView;
        /**
         * Only set on API 26 and later, where build() registers it with the manager.
         */
        private NotificationChannel channel;
        /**
         * Exactly one of builder and compatBuilder is created, chosen by SDK level; every setter
         * relies on that.
         */
        private Notification.Builder builder;
        private NotificationCompat.Builder compatBuilder;
        private Context context;

        public NotificationBuilder(Context context, NotificationManager manager, String channelId,
                                   String channelName, int resIconId) {
            this.context = context;
            this.channelId = channelId;
            this.manager = manager;
            // Inflated once from this app's package; both branches install this same instance as
            // the notification body.
            contentView = new RemoteViews(context.getPackageName(), R.layout.notice_step_view_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later, IMPORTANCE_DEFAULT on the channel governs how the notification
                // alerts.
                channel = new NotificationChannel(this.channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(this.context, channelId);
                builder.setSmallIcon(resIconId);
                builder.setCustomContentView(contentView);
                builder.setCustomBigContentView(contentView);
            } else {
                compatBuilder = createCompatBuilder(this.context);
                compatBuilder.setSmallIcon(resIconId);
                compatBuilder.setContent(contentView);
            }

            // Fixed app name shown in the layout.
            String appName = "绿野计步";
            contentView.setTextViewText(R.id.tv_app_name, appName);

            // A stored value of 1, which is also the default when unset, hides the button and
            // shows one fixed description; any other value shows the button and a different
            // description.
            final boolean toBack = SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1;
            if (toBack) {
                contentView.setViewVisibility(R.id.btn, View.GONE);
                contentView.setTextViewText(R.id.desc, "每天一小步，健康一大步");
            } else {
                contentView.setViewVisibility(R.id.btn, View.VISIBLE);
                contentView.setTextViewText(R.id.desc, "天天走，天天领红包");
            }

            Intent mainActivity = new Intent();
            // Opens the main activity, addressed by an explicit class name within this app's
            // package.
            mainActivity.setClassName(this.context.getPackageName(), "com.garrilix.lyjb.activity.MainActivity");
            // (int)(Math.random() * 1000) is 0..999, so the request code is 1..1000.
            int pendingCode = (int) (Math.random() * 1000) + 1;
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // FLAG_UPDATE_CURRENT updates a matching existing PendingIntent instead of creating a
            // new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingCode, mainActivity,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // The whole click_lay area launches the activity.
            contentView.setOnClickPendingIntent(R.id.click_lay, pendingIntent);
        }

        /**
         * Only called from the API 26 branch, since this constructor takes a channel id.
         */
        @TargetApi(26)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        /**
         * Used only below O, where notifications have no channels.
         */
        private NotificationCompat.Builder createCompatBuilder(Context context) {
            return new NotificationCompat.Builder(context);
        }

        public NotificationBuilder setTicker(CharSequence ticker) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTicker(ticker);
            } else {
                compatBuilder.setTicker(ticker);
            }
            return this;
        }

        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOnlyAlertOnce(onlyAlertOnce);
            } else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }

        /**
         * Applied only before O; from O on, the channel's importance takes the place of priority.
         */
        public NotificationBuilder setPriority(int priority) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder.setPriority(priority);
            }
            return this;
        }

        public NotificationBuilder setLargeIcon(Bitmap bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setLargeIcon(bitmap);
            } else {
                compatBuilder.setLargeIcon(bitmap);
            }
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setContentIntent(contentIntent);
            } else {
                compatBuilder.setContentIntent(contentIntent);
            }
            return this;
        }

        /**
         * Re-registering a channel with an existing id does not recreate it, so repeated builds
         * are harmless.
         */
        public StepNotification build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(channel);
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
            return new StepNotification(this);
        }

        public NotificationBuilder setOngoing(boolean status) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOngoing(status);
            } else {
                compatBuilder.setOngoing(status);
            }
            return this;
        }
    }
}
