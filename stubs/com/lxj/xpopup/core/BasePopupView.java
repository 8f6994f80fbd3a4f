/*
 * Stand-in for XPopup (not served on Maven Central): a popup shown as an overlay over the
 * activity's content, on a dimmed background. The first show() inflates the layout and calls
 * onCreate(); show() and dismiss() call onShow() and onDismiss(), and a dismissed popup is
 * destroyed (onDestroy()); its lifecycle follows. It is on the screen when onCreate() runs. Back
 * and outside taps dismiss it unless its PopupInfo says not.
 * ᨦ, ᄞ and Ḷ are the names some callers use for show, dismiss and isShow.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    protected View popupContentView;
    protected View popupImplView;
    /** XPopup shows a popup in this dialog; the stand-in shows it over the content and has none. */
    protected Dialog dialog;
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's own content; a popup that shows another one has none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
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
        popupContentView = inflate(getContext(), getImplLayoutId(), null);
        popupImplView = popupContentView;
        popupContentView.setClickable(true);
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(popupContentView, new LayoutParams(width, height, Gravity.CENTER));
        created = true;
        onCreate();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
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
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            create();
        }
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        setFocusableInTouchMode(true);
        requestFocus();
        showing = true;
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
        onDismiss();
        onDestroy();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /** Created with its content, resumed while shown, destroyed when dismissed. */
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView ᨦ() {
        return show();
    }

    public void ᄞ() {
        dismiss();
    }

    public boolean Ḷ() {
        return isShow();
    }
}
