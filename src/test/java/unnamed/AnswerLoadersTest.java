/*
 * Drives the idiom quiz page end to end through the real home activity. A page event switches the
 * home screen to the quiz fragment, and the test then taps its views and waits on the texts that
 * the answer and red-packet loaders write back from the backend. The steps must run in this order,
 * because a red packet is refused until a right answer is given and each answer moves the page on
 * to the next idiom.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import server.Backend;

/** The idiom quiz page runs the answer and red-packet loaders against the backend and shows what they hand it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerLoadersTest extends Backend {
    /**
     * The quiz fragment's root view, set inside the test. text and find both read it, so it must
     * be set before either is called.
     */
    private View page;

    /**
     * Each test starts only once the app config is saved under KEY_APP_CONFIG_INFO, so the page
     * loads against a configured app.
     */
    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first view whose text contains the given string, or null when none does.
     * FIND_VIEWS_WITH_TEXT matches by containment and ignores case, so the search string only has
     * to be part of a view's text.
     */
    private View find(String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theHomeScreenOpensThePageWhoseAnswersAndRedPacketArePaidOnce() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // Posting the page event is how the home screen switches pages. After it, the fragment
        // tagged page3 must be visible and page0 hidden.
        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
        Fragment quiz = home.getSupportFragmentManager().findFragmentByTag("page3");
        assertTrue(quiz.isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("page0").isVisible());
        page = quiz.getView();
        // Waits until the first idiom is shown, then expects llOptions to hold four answer
        // choices.
        await(() -> "画龙点_".equals(text(R.id.tvIdiom)));
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.llOptions)).getChildCount());

        // no red packet before a right answer
        page.findViewById(R.id.tvRed).performClick();
        await(() -> "答对一题可再领一个红包".equals(text(R.id.tvError)));

        // the guide stands by the first answer only
        assertTrue(find("点一个字，补全成语").isShown());
        // A wrong choice writes the wrong-answer text and shows the next idiom. It also removes
        // the guide and clears the error line.
        find("晴").performClick();
        await(() -> "回答错误".equals(text(R.id.tvAnswer)) && "守株待_".equals(text(R.id.tvIdiom)));
        assertNull(find("点一个字，补全成语"));
        assertEquals("", text(R.id.tvError));

        // a second tap before the answer comes is refused: the question is paid once
        View right = find("兔");
        // The right choice is tapped twice before the first answer comes back. The second tap is
        // refused with the already-answered error, while the first still earns its reward.
        right.performClick();
        right.performClick();
        await(() -> "这道题已经答过了".equals(text(R.id.tvError)) && "回答正确 +50金币".equals(text(R.id.tvAnswer)));

        // Now that a right answer has been given, the red packet pays out. The answer line reports
        // the 0.10 packet and the new 0.40 balance, and a matching row appears on the page.
        page.findViewById(R.id.tvRed).performClick();
        await(() -> "领到答题红包0.10元，余额0.40元".equals(text(R.id.tvAnswer)));
        await(() -> find("答题红包  0.10元") != null);
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
