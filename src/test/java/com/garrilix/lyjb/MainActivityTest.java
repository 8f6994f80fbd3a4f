/*
 * Launches MainActivity and checks its start page, its three tabs and its back event. texts()
 * walks a view tree depth first and is shared with the other tests in this package, and tab()
 * finds a bar label by its exact text. BackListener counts ActivityBackEvent posts on the default
 * EventBus and is registered only within one test.
 */
package com.garrilix.lyjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.ActivityBackEvent;
import com.garrilix.lyjb.activity.MainActivity;
import com.garrilix.lyjb.fragment.HToolFitnessFragment;
import com.garrilix.lyjb.fragment.HToolSportsFragment;
import com.garrilix.lyjb.fragment.HToolUserFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Adds every TextView under view to found, in child order, and returns that same list; a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    public static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView tab(MainActivity activity, String name) {
        for (TextView text : texts(activity.findViewById(R.id.navigationBar), new ArrayList<>())) {
            if (text.getText().toString().equals(name)) {
                return text;
            }
        }
        // A missing label fails the test and names the tab.
        throw new AssertionError("no tab " + name);
    }

    public static class BackListener {
        /**
         * Package-private so the test can read it after the post.
         */
        int backs;

        @Subscribe
        public void onBack(ActivityBackEvent event) {
            backs++;
        }
    }

    @Test
    public void startsWithStepPageAndThreeTabsThatSwitchPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-looper work so the fragment transactions are committed.
        shadowOf(Looper.getMainLooper()).idle();

        // The step page sits in web_container itself; the tab pages are separate fragments.
        Fragment start = activity.getSupportFragmentManager().findFragmentById(R.id.web_container);
        assertTrue(start instanceof HToolSportsFragment);
        assertNotNull(start.getView().findViewById(R.id.webLay));
        for (String name : new String[]{"健身", "计步", "我的"}) {
            assertTrue(tab(activity, name).isShown());
        }

        String[] names = {"健身", "计步", "我的"};
        Class<?>[] pages = {HToolFitnessFragment.class, HToolSportsFragment.class, HToolUserFragment.class};
        for (int i = 0; i < names.length; i++) {
            ((View) tab(activity, names[i]).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Skips web_container's fragment and keeps the last visible one, which must be the
                // clicked tab's page.
                if (fragment.getId() != R.id.web_container && !fragment.isHidden()) {
                    shown = fragment;
                }
            }
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void backPostsActivityBackEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackListener listener = new BackListener();
        // Unregistered in finally because the default bus is process-wide and would keep the
        // listener in later tests.
        EventBus.getDefault().register(listener);
        try {
            activity.onBackPressed();
            assertEquals(1, listener.backs);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
