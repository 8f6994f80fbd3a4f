/*
 * Robolectric tests of the account settings flows, built on the Backend base class. The first test
 * drives a full account deletion. It waits for the deletion link to be stored and has the step
 * tab's JavaScript bridge ask to open deletion. It then checks that the opened page loads that
 * link and enables its button only after the page finishes loading, and confirms deletion in two
 * dialogs. Finally it checks that the user is cleared, both activities finish, MainActivity starts
 * again, and a new uid arrives with a new config. The second test shows the recall dialog and
 * checks that its tip names the app and its button opens this app's settings page.
 */
package com.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.setting.ui.destroy.RecallAuthDialog;
import com.garrilix.common.webview.JsInterface;
import com.garrilix.lyjb.MainActivityTest;
import com.garrilix.lyjb.ToolTabsTest;
import com.garrilix.lyjb.activity.MainActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import server.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;
import unnamed.UidManager;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest extends Backend {

    /**
     * Returns the first shown TextView under root whose text equals the given text, searching the
     * list that MainActivityTest.texts fills. Hidden matches are skipped, and no match fails the
     * test, so the helper also works as an assertion.
     */
    private static TextView text(View root, String text) {
        for (TextView view : MainActivityTest.texts(root, new ArrayList<>())) {
            if (view.getText().toString().equals(text) && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void theStepTabOpensDeletionAndAConfirmedDeletionClearsTheUser() {
        // The deletion link comes from the server config. Waiting for it first means the page
        // opened later has a URL to load and compare against.
        Backend.await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_DESTROY_ACCOUNT_LINK", "")));
        String uid = UidManager.getInstance().getUid();
        // With checkActivities(true), starting an activity that is not declared in the manifest
        // fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs a second's worth of main-looper tasks so that the step tab's web view is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup steps = main.findViewById(com.garrilix.lyjb.R.id.webLay);
        // The bridge is the object registered as "android" on the first child web view. Calling it
        // directly stands in for the page's script.
        JsInterface bridge = (JsInterface) ((ShadowWebView) shadowOf((WebView) steps.getChildAt(0))).getJavascriptInterface("android");
        ToolTabsTest.fromPage(() -> bridge.log("jumpToDestroyAccount"));
        // The start request is only read, not run. Building the page from this intent checks the
        // extras it carries.
        Intent opened = shadowOf(main).getNextStartedActivity();
        BaseReplaceFragmentActivity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, opened).setup().get();

        WebView web = page.findViewById(R.id.web_view);
        assertEquals(SpUtils.getString("KEY_DESTROY_ACCOUNT_LINK", ""), ((ShadowWebView) shadowOf(web)).getLastLoadedUrl());
        View delete = page.findViewById(R.id.btn_delete);
        assertFalse(delete.isEnabled());
        // The tint is read for the current drawable state, so a change in the enabled state shows
        // up as a different colour.
        int disabledColour = delete.getBackgroundTintList().getColorForState(delete.getDrawableState(), 0);
        ((ShadowWebView) shadowOf(web)).getWebViewClient().onPageFinished(web, "");
        // The button becomes enabled and recoloured only after onPageFinished.
        assertTrue(delete.isEnabled());
        assertNotEquals(disabledColour, delete.getBackgroundTintList().getColorForState(delete.getDrawableState(), 0));

        delete.performClick();
        // Finds the confirmation dialog by its title. Confirming sends the deletion request, and
        // the wait below polls until the success text appears.
        text(page.getWindow().getDecorView(), "注销账号");
        page.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> MainActivityTest.texts(page.getWindow().getDecorView(), new ArrayList<>())
                .stream().anyMatch(t -> t.getText().toString().equals("注销成功")));

        // only confirm leaves the success dialog: back keeps it and the page under it
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not finish the page, and the success dialog's text is still shown.
        assertFalse(page.isFinishing());
        text(page.getWindow().getDecorView(), "注销成功");
        View confirm = page.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        confirm.performClick();
        // Confirming the success dialog clears the uid to the empty string and turns the guide
        // flag on before the restart.
        assertEquals("", UidManager.getInstance().getUid());
        assertTrue(SpUtils.getBoolean("KEY_SHOW_GUIDE", false));
        assertTrue(page.isFinishing());
        assertTrue(main.isFinishing());
        // The next activity started from the page is a new MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // the new start loads the config again, as a new user
        Backend.await(() -> !UidManager.getInstance().getUid().isEmpty());
        // The restarted app gets a uid different from the one read at the start, and its config is
        // marked new.
        assertNotEquals(uid, UidManager.getInstance().getUid());
        assertTrue(AppConfig.appConfig.isNewConfig());
    }

    @Test
    public void recallAuthShowsItsTipAndOpensTheAppSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown over MainActivity, so its views are found in that activity's decor
        // view.
        RecallAuthDialog.Companion.show(main);
        View decor = main.getWindow().getDecorView();
        assertTrue(((TextView) decor.findViewById(R.id.tv_tip)).getText().toString().contains(main.getString(R.string.app_name)));
        decor.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());
        // After the settings button is tapped, the tip view is no longer found, which shows the
        // dialog has closed.
        assertNull(decor.findViewById(R.id.tv_tip));
    }
}
