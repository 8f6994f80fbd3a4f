/*
 * Shows app-wide toasts through one shared Toast field. Each showToast call first cancels the
 * previous toast, then builds a new one: it reuses lastView if that still holds a view, and
 * otherwise makes a plain text toast tinted by textColor. It then applies the configured
 * background, gravity and offsets and shows the toast. The format and resource variants build
 * their text with String.format before taking that path, and the post variants run the same work
 * on the main looper, so they can be called from any thread. showView and showCustom create a
 * separate centered toast that cancel() does not track.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;

import java.lang.ref.WeakReference;

/**
 * Toast
 */
public final class ToastUtils {

    /**
     * 64 dp in pixels, rounded half up: density 1.33 gives 85.12 + 0.5, stored as 85. This is read
     * at class load, so AppConfig.appContext must already be set when ToastUtils is first used.
     */
    private static int yOffset = (int) (64 * AppConfig.appContext.getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
    /**
     * xOffset and gravity default to a toast at the bottom, centered horizontally, with no
     * sideways shift.
     */
    private static int xOffset = 0;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    // 301989888 means no color has been set
    private static int backgroundColor = 301989888;
    /**
     * -1 means no background drawable is set; when one is set it takes priority over
     * backgroundColor.
     */
    private static int backgroundResId = -1;
    private static int textColor = 301989888;
    /**
     * The most recent toast from showToast, kept so that the next call or cancel() can dismiss it.
     */
    private static Toast toast;
    /**
     * Held weakly, so once the view is collected showToast falls back to a text toast.
     */
    private static WeakReference<View> lastView;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Runs on the caller's thread; creating a Toast needs a thread with a Looper, which the post
     * methods guarantee by using the main one.
     */
    private static void showToast(CharSequence text, int duration) {
        cancel();

        boolean useSys = false;
        if (lastView != null) {
            View view = lastView.get();
            if (view != null) {
                toast = new Toast(AppConfig.appContext.getApplicationContext());
                toast.setView(view);
                toast.setDuration(duration);
                useSys = true;
            }
        }

        if (!useSys) {
            if (textColor != 301989888) {
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(AppConfig.appContext.getApplicationContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(AppConfig.appContext.getApplicationContext(), text, duration);
            }
        }

        // The background below is applied to whichever view the toast holds, whether it was reused
        // or came from makeText.
        View view = toast.getView();

        if (backgroundResId != -1) {
            view.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != 301989888) {
            view.setBackgroundColor(backgroundColor);
        }

        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static void showFormatted(String str, int duration, Object... args) {
        // If the specifiers and args do not match, String.format throws before any toast appears;
        // for example, "%d steps" with 5 shows "5 steps".
        String msg = String.format(str, args);
        showToast(msg, duration);
    }

    public static void showFormat(String str, Object... args) {
        showFormatted(str, Toast.LENGTH_SHORT, args);
    }


    public static void postShort(final CharSequence text) {
        if (mainHandler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postFormatted(final String format, final Object... args) {
        if (mainHandler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postFormattedLong(final String format, final Object... args) {
        if (mainHandler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showCustom(Activity activity, String text) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the layout params of the layout's root are not applied.
        View layout = inflater.inflate(R.layout.view_toast_custom, null);
        TextView textView = layout.findViewById(R.id.textView);
        textView.setText(text);
        showView(activity, layout);
    }

    public static void showRes(@StringRes int resId, Object... args) {
        showResInternal(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showLongFormatted(String str, Object... args) {
        showFormatted(str, Toast.LENGTH_LONG, args);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showView(Activity activity, View view) {
        // Centered with no offset, and ignores the configured gravity, offsets and colors.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private static void showResInternal(@StringRes int resId, int duration, Object... args) {
        // The string resource is used as a format string: for example, "%1$d left" with 3 gives "3
        // left".
        String format = AppConfig.appContext.getApplicationContext().getResources().getString(resId);
        String text = String.format(format, args);

        showToast(text, duration);
    }

    public static void postLong(final CharSequence text) {
        if (mainHandler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /** Prints the stack trace of a failure that no toast reports. */
    public static void printException(Exception e) {
        e.printStackTrace();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
