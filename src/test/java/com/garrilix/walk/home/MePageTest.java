/*
 * Hosts HomeMeFragment alone in a bare FragmentActivity and checks what it shows and where its
 * rows lead. texts collects the text of every shown TextView in the window, so assertions look for
 * whole strings anywhere on the page. row finds a view by its text so it can be clicked. Setup
 * waits for the stored config, adds the fragment with commitNow, runs 300 ms of looper time and
 * waits for a fixed footer text as the sign the page is loaded. next reads the started activities
 * one at a time from the host's shadow.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.SpUtils;
import unnamed.UidManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MePageTest extends Backend {
    private FragmentActivity host;
    private String uid;

    @Before
    public void theMeTabIsOpen() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        uid = UidManager.getInstance().getUid();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> texts().contains("计步科技有限公司"));
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(host.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so text in hidden views
        // is left out.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private View row(String text) {
        List<View> found = new ArrayList<>();
        // The raw cast passes the List where findViewsWithText wants an ArrayList, which works
        // because found is one.
        host.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, and get throws if nothing has the text.
        return found.get(0);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void thePageShowsTheUserAndReloadsOnPullAndGoldEvents() throws Exception {
        List<String> texts = texts();
        assertTrue(texts.contains("游客" + uid));
        assertTrue(texts.contains("ID:" + uid));
        assertTrue(texts.contains("余额：0.30元"));
        assertTrue(texts.contains("绑定微信"));
        assertTrue(texts.contains("用户协议"));
        assertFalse(texts.contains("我的提现"));

        // The backend's money changes, so only a fresh load can show it; 1.5 appears with two
        // decimals as 1.50.
        server.user(uid).money = 1.5;
        // the pull's listener, as the swipe layout calls it
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(host.findViewById(R.id.pull_refresh_layout))).onRefresh();
        await(() -> texts().contains("余额：1.50元"));

        // The gold comes from local storage: after the event the page shows the stored
        // KEY_USER_GOLD, here 250.
        SpUtils.putString("KEY_USER_GOLD", "250");
        EventBus.getDefault().post(new GoldUpdateEvent());
        // Idle runs what the event posts before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().contains("金币：250"));

        row("设置").performClick();
        Intent settings = next();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void bannerFeatureRowsAndTheAdGridLeadWhereTheyName() {
        Banner banner = host.findViewById(R.id.banner);
        // The first banner child opens the inner splash at position 0.
        banner.getChildAt(0).performClick();
        Intent flop = next();
        assertEquals(InnerSplashActivityNew.class.getName(), flop.getComponent().getClassName());
        assertEquals(0, flop.getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, -1));

        ((View) row("用户协议").getParent().getParent()).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("H5", web.getStringExtra("Task"));
        assertFalse(web.getBooleanExtra("isShowClose", true));

        RecyclerView grid = host.findViewById(R.id.image_lay).findViewById(R.id.recycler_view);
        // The ad grid lays out three items per row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    /** The upgrade row checks the server's version against the app's, then downloads or says it is the latest. */
    @Test
    public void theUpgradeRowOffersTheNewerVersionAndDownloadsIt() {
        assertTrue(texts().contains("V1.2"));
        ((View) row("版本更新").getParent().getParent()).performClick();
        await(() -> texts().contains("发现新版本 V1.2"));
        row("立即更新").performClick();
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The download lands in the app's external downloads folder, and exactly one non-empty
        // file ending in 1.2.apk must be there.
        File[] apks = host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.endsWith("1.2.apk"));
        assertTrue(apks.length == 1 && apks[0].length() > 0);

        // With the installed versionCode raised to 2, the same check reports that the app is
        // current.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionCode = 2;
        ((View) row("版本更新").getParent().getParent()).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
