package com.garrilix.walk.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's tab pages: each time a page comes into view, onVisible() runs and the page
 * sets up its status bar in initImmersionBar().
 */
public abstract class BaseFragment extends Fragment {
    /** The page's name, for logs. */
    protected String title;

    /** Sets the status bar for this page; pages that need a style override it. */
    public void initImmersionBar() {
    }

    public void onVisible() {
        initImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    /** True once the page can no longer touch its activity: detached, or the activity finishing. */
    protected boolean isFragmentGone() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }
}
