/*
 * Exercises the reward-video launcher under Robolectric and records every callback and EventBus
 * event as a string in heard, so each test can assert the exact order of outcomes. Each test waits
 * for a stored app config and builds a fresh activity first. watch fills a RewardVideoParam,
 * launches the video, then advances the main looper past the video's length so the launcher's
 * callbacks run before the test inspects heard.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.PositionEvent;
import com.garrilix.common.event.RewardTypeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends Backend {
    /**
     * Outcomes in arrival order; JUnit creates a new instance for each test method, so every test
     * starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void aLoadedUser() {
        // Blocks until the saved app config string is non-empty, so both tests start with a loaded
        // user.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Records events only in the second test, which is the only one that registers this object
     * with EventBus.
     */
    @Subscribe
    public void onReward(RewardTypeEvent event) {
        heard.add("reward " + event.getType() + " " + event.getPosition());
    }

    @Subscribe
    public void onClosed(PositionEvent event) {
        heard.add("closed " + event.getPosition());
    }

    private void watch(int type, int position, String taskId) {
        RewardVideoParam param = new RewardVideoParam();
        param.setType(type);
        param.setPosition(position);
        param.setTaskId(taskId);
        // The did is derived from the task id, so repeated watches of one task also share the did.
        param.setDid("d-" + taskId);
        // The first callback is the paid path and the second is the refused path; both record the
        // position they are given.
        AdLauncher.showRewardVideo(activity, param, at -> {
            heard.add("gold " + at);
            return Unit.INSTANCE;
        }, at -> {
            heard.add("no gold " + at);
            return Unit.INSTANCE;
        });
        // the video plays for five seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aDoublingVideoDoublesTheTaskGoldOnce() {
        // The same type 2000, position 7 and task t1 are watched twice; the final assertion
        // expects gold only the first time, so one task can be doubled only once.
        watch(2000, 7, "t1");
        await(() -> heard.size() == 1);
        watch(2000, 7, "t1");
        await(() -> heard.size() == 2);
        assertEquals(List.of("gold 7", "no gold 7"), heard);
    }

    @Test
    public void aWatchedVideoIsDispatchedByItsTypeThenClosed() {
        // EventBus.getDefault() is a process-wide instance, so unregistering in finally keeps this
        // object from receiving events after the test, even if watch throws.
        EventBus.getDefault().register(this);
        try {
            watch(5000, 1061, "");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of("reward 5000 1061", "closed 1061"), heard);
    }
}
