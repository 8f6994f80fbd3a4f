/*
 * Stand-in for XPopup (not served on Maven Central): a popup shown as an overlay over the
 * activity's content, on a dimmed background. The first show() inflates the layout and calls
 * onCreate(); show() and dismiss() call onShow() and onDismiss(), and the popup is destroyed
 * (onDestroy()) with its activity, as XPopup does by default. It is a LifecycleOwner: resumed
 * while shown, stopped when dismissed. Back and outside taps dismiss it unless its PopupInfo says
 * not.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    protected View popupContentView;
    protected View popupImplView;
    /** XPopup shows a popup in this dialog; the stand-in shows it over the content and has none. */
    protected Dialog dialog;
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's own content; a popup that shows another one has none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected void onShow() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void create() {
        setBackgroundColor(popupInfo.shadowBgColor);
        setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        // inflated into this container, so that the layout root's width and height hold
        popupContentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        popupImplView = popupContentView;
        popupContentView.setClickable(true);
        LayoutParams params = (LayoutParams) popupContentView.getLayoutParams();
        params.width = getPopupWidth() > 0 ? getPopupWidth() : params.width;
        params.height = getPopupHeight() > 0 ? getPopupHeight() : params.height;
        params.gravity = getGravity();
        addView(popupContentView, params);
        created = true;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                    onDestroy();
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
            });
        }
        onCreate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (popupContentView != null) {
            LayoutParams params = (LayoutParams) popupContentView.getLayoutParams();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            popupContentView.measure(
                    childSpec(params.width, Math.min(width, getMaxWidth() > 0 ? getMaxWidth() : width)),
                    childSpec(params.height, Math.min(height, getMaxHeight() > 0 ? getMaxHeight() : height)));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int childSpec(int size, int max) {
        if (size > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        // on the screen before onCreate, as XPopup does
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            create();
        }
        setFocusableInTouchMode(true);
        requestFocus();
        showing = true;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    /** Back closes the popup unless its builder said dismissOnBackPressed(false); either way back stops here. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public boolean isDismiss() {
        return !showing;
    }
}
