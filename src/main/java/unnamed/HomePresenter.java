/*
 * Coordinates the home "mine" screen between WalkMeFragment, held as feedPresenter and in charge
 * of the view, and two models. Requests for list data go from loadFeed or onRefresh to
 * HomeMineModel, which receives this presenter, and showList and onLoadError pass results on to
 * the fragment. HomeConfigModel reports through the HomeModelCallback given at construction.
 * Lifecycle calls are relayed to all three collaborators when they are non-null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.walk.home.model.HomeConfigModel;
import com.garrilix.walk.home.model.HomeMineModel;

import java.util.List;

public class HomePresenter {
    private HomeMineModel mineModel;
    private WalkMeFragment feedPresenter;
    private HomeConfigModel configModel;
    private Context context;

    public HomePresenter(Context context, CompleteListener listener, HomeModelCallback callback) {
        this.context = context;
        // All three collaborators are created once here and never replaced in this class. The
        // fragment receives this presenter and the listener.
        feedPresenter = new WalkMeFragment(context, this, listener);
        mineModel = new HomeMineModel(this);
        configModel = new HomeConfigModel(callback);
    }

    public void onDestroy() {
        if (null != feedPresenter) {
            feedPresenter.unregisterEvents();
        }
    }

    public void loadFeed(String type, int currentPage) {
        // The uid is passed even when it is empty, unlike onTabSelected, which skips the request
        // without one.
        mineModel.requestMineData(UidManager.getInstance().getUid(), type, currentPage);
    }

    public void onLoadError(String msg) {
        feedPresenter.onLoadError(msg);
    }

    public void onResume() {
        if (null != feedPresenter) {
            feedPresenter.onResume();
        }
        if (null != mineModel) {
            mineModel.onResume();
        }
        if (null != configModel) {
            configModel.onResume();
        }
    }

    public void onStop() {

    }

    public void openUserSettings() {
        if (null != feedPresenter) {
            feedPresenter.openUserSettings();
        }
    }

    public void onTabSelected(String label) {
        String uid = UidManager.getInstance().getUid();
        if (configModel != null && !TextUtils.isEmpty(uid)) {
            configModel.requestConfig(uid, label);
        }
    }
    public void onRefresh(int currentPage) {
        // A null context ends the refresh. currentPage is only logged, and the request always asks
        // for type "mine", page 2.
        if (context == null) {
            return;
        }
        AppLog.log("HomeMePresenter", "onRefresh  currentPage = " + currentPage);
        String uid = UidManager.getInstance().getUid();
            mineModel.requestMineData(uid, "mine", 2);
    }
    public void showList(List<Object> object, int totalPage) {
        // Only the list reaches the fragment; totalPage is not used.
        feedPresenter.onDataLoaded(object);
    }

    /** Builds the page. */
    public void onCreate(Bundle savedInstanceState) {
        // feedPresenter is not null-checked here, unlike in onResume and onPause.
        feedPresenter.onCreateView(savedInstanceState);
    }

    public void saveState(Bundle outState) {
        // This method does no null checks, so both models must exist.
        mineModel.saveState(outState);
        configModel.saveState(outState);

    }

    public void onStart() {

    }

    public void onPause() {
        if (null != feedPresenter) {
            feedPresenter.onPause();
        }
        if (null != mineModel) {
            mineModel.onPause();
        }
        if (null != configModel) {
            configModel.onPause();
        }

    }

    public View getView() {
        if (null != feedPresenter) {
            return feedPresenter.getView();
        }
        return null;
    }
}
