/*
 * Coordinates a circle lottery play: it builds a CircleLotteryView and two loaders, each given
 * this controller, then forwards host lifecycle calls (resume, pause, stop, show, hide, refresh,
 * destroy) to them. Load requests fetch the current uid from UidManager and hand it to a loader,
 * while showData and showMessage push results into the view. Most entry points null-check the
 * view. showData and onScrollEnd also skip work once the context's activity is finishing or
 * destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.walk.plays.view.CircleLotteryView;

/**
 * description ：玩法管理类
 */
 public class CirclePlayController{

    private CircleLotteryView circlePlayView;//Main view
    private Context context;
    /**
     * loadUserState calls loadData on this field, while loadUserData calls loadState on
     * resultLoader below.
     */
    private LotteryDataLoader pageLoader;
    private LotteryStateManager resultLoader;
    /**
     * Passed only to the view in the constructor; nothing else here reads it.
     */
    private boolean enabled;

     /**
      * All three collaborators are created eagerly here, so the fields are non-null afterwards;
      * onRestoreState relies on that and checks none of them.
      */
     public CirclePlayController(Context context, boolean enabled, LotteryResultCallback callback) {
        this.context = context;
        this.enabled = enabled;
        circlePlayView = new CircleLotteryView(context, enabled, this, callback);
        pageLoader = new LotteryDataLoader(this);
        resultLoader = new LotteryStateManager(this);
    }

    //Whether the context is invalid
    private boolean isContextGone() {
        if (context == null) {
            return true;
        }
        // A non-Activity context, such as an application context, is never treated as gone.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

     public void onResume() {
        if (null != circlePlayView) {
            circlePlayView.onResume();
        }

    }

     /**
      * Pauses the view first, then the result loader, then the page loader; onDestroy tears down
      * in the same order.
      */
     public void onPause() {
        if (null != circlePlayView) {
            circlePlayView.onPause();
        }

        if (resultLoader != null) {
            resultLoader.pause();
        }

        if (pageLoader != null) {
            pageLoader.pause();
        }
    }

     public void onStop() {
        if (null == circlePlayView) {
            return;
        }
        circlePlayView.onStop();
    }

     public View getPlayView() {
        return circlePlayView != null ? circlePlayView.getView() : null;
    }

     public void onShow() {
        if (null != circlePlayView) {
            circlePlayView.onShow();
        }
    }

     /**
      * Dispatches on the runtime class of data; type is ignored, and any other class, including
      * null, is dropped silently.
      */
     public void showData(Object data, int type) {
        if (circlePlayView == null || isContextGone()) {
            return;
        }
        if (data instanceof CircleLotteryResultData) {
            CircleLotteryResultData resultData = (CircleLotteryResultData) data;
            circlePlayView.showResultData(resultData);
        } else if (data instanceof CircleLotteryPageData) {
            CircleLotteryPageData pageData = (CircleLotteryPageData) data;
            circlePlayView.showPageData(pageData);
        }
    }


    /**
     * Only a null context stops the load here; unlike showData it does not check whether the
     * activity is finishing.
     */
    public void loadUserState() {
        if (context == null) {
            return;
        }
        String uid = UidManager.getInstance().getUid();
        pageLoader.loadData(uid);
    }


    public void onDestroy() {
        if (null != circlePlayView) {
            circlePlayView.onDestroy();
        }

        if (resultLoader != null) {
            resultLoader.destroy();
        }

        if (pageLoader != null) {
            pageLoader.destroy();
        }
    }

     public void onHide() {
        if (null != circlePlayView) {
            circlePlayView.onHide();
        }
    }

     public void onRefresh() {
        if (null != circlePlayView) {
            circlePlayView.onRefresh();
        }
    }

    public void onScrollEnd() {
        if (circlePlayView == null || isContextGone()) {
            return;
        }
        circlePlayView.onScrollEnd();
    }

     /**
      * Same uid lookup as loadUserState, but the uid goes to the state manager's loadState.
      */
     public void loadUserData(){
        if(context == null) {
            return;
        }

         String uid = UidManager.getInstance().getUid();
         resultLoader.loadState(uid);
    }

    public  void onRestoreState(Bundle savedInstanceState){
        circlePlayView.onRestoreState(savedInstanceState);
        resultLoader.restoreState(savedInstanceState);
    }

    /**
     * type is ignored; only the text reaches the view.
     */
    public void showMessage(String errorMsg, int type) {
        if (circlePlayView == null) {
            return;
        }
        circlePlayView.showMessage(errorMsg);
    }
}
