/*
 * Glue between an Activity, a LuckyFlopView and a LuckyFlopController. The constructor builds both
 * and passes this wrapper to each so they can call back. updateData and showMessage route incoming
 * results to the view, and lifecycle calls are forwarded to it. Clicks and exposure reports send
 * the current uid from UidManager to the controller. onDestroy tears down both.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.plays.view.LuckyFlopView;

public class LuckyFlopWrapper {

    private final LuckyFlopController controller;
    private LuckyFlopView view;
    private Activity activity;

    public LuckyFlopWrapper(Activity activity, LuckyFlopListener listener) {
        this.activity = activity;
        view = new LuckyFlopView(activity, this, listener);
        controller = new LuckyFlopController(this);
    }

    /**
     * The code argument is ignored.
     */
    public void showMessage(String msg, int code) {
        if (view == null) {
            return;
        }
        view.showMessage(msg);
    }

    public void updateData(Object data, int code) {
        if (view == null) {
            return;
        }
        // Other data types are dropped. Info data is shown and also triggers an exposure report.
        if (data instanceof LuckyFlopData) {
            view.setData((LuckyFlopData) data);
        } else if (data instanceof LuckyFlopInfoData) {
            view.showInfo((LuckyFlopInfoData) data);
            reportExposure();
        }
    }

    public View getView() {
        if (view != null) {
            return view.getContentView();
        }
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        view.onCreate(savedInstanceState);
    }

    public void init() {

    }

    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }

    public void onStop() {
        if (view != null) {
            view.onStop();
        }
    }

    /**
     * Does nothing when no activity is held; otherwise hands the current uid to the controller.
     */
    public void onClick(View view) {
        if (activity == null) {
            return;
        }
        final String uid = UidManager.getInstance().getUid();
        controller.onClick(uid);
    }

    public void onDestroy() {
        if (view != null) {
            view.onDestroy();
        }
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Unlike updateData, this passes info data to setInfoData and reports no exposure.
     */
    public void setData(LuckyFlopInfoData data) {
        if (view == null) {
            return;
        }
        view.setInfoData(data);
    }

    public void reportExposure() {
        if (activity == null) {
            return;
        }
        final String uid = UidManager.getInstance().getUid();
        controller.reportExposure(uid);
    }
}
