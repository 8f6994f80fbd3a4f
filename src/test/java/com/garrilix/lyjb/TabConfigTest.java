/*
 * Checks the tab bar as rebuilt from the tab config the backend sends, and TabModel's failure
 * path. Tool mode is turned off once for the class. Before each test, reflection resets two static
 * values: ClickThrottle's last request time and EventBus's default instance.
 */
package com.garrilix.lyjb;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.lyjb.activity.MainActivity;
import com.garrilix.walk.home.model.TabModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.ClickThrottle;
import unnamed.ModelCallback;

@RunWith(RobolectricTestRunner.class)
public class TabConfigTest extends Backend {

    @BeforeClass
    public static void notInToolMode() {
        // server is inherited from Backend; this runs before any activity is built.
        server.setToolMode(false);
    }

    @Before
    public void openTheGate() throws Exception {
        // the tab config may be asked for once in 10 s, and the gate is process-wide; so is the
        // event bus, where main screens of earlier tests stay registered
        Field last = ClickThrottle.class.getDeclaredField("lastRequestTabConfigTime");
        last.setAccessible(true);
        // Zero makes the last request look long past, so the 10 s window is open again.
        last.setLong(null, 0);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field null, getDefault() builds a new bus, which drops subscribers left by
        // earlier tests.
        bus.set(null, null);
    }

    private static List<String> tabTexts(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (TextView text : MainActivityTest.texts(activity.findViewById(R.id.navigationBar), new ArrayList<>())) {
            names.add(text.getText().toString());
        }
        return names;
    }

    @Test
    public void theLoadedConfigAsksForTheTabsAndTheBarIsRebuilt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The await keys on 视频, which only the loaded config brings.
        Backend.await(() -> tabTexts(activity).contains("视频"));
        assertEquals(List.of("首页", "视频", "资讯", "我的"), tabTexts(activity));
        // the video tab (id 3) shows its hint point while another tab is selected
        List<TextView> texts = MainActivityTest.texts(activity.findViewById(R.id.navigationBar), new ArrayList<>());
        // texts.get(1) is the 视频 label; its parent is the tab item, whose first child holds the
        // icon and, as its second child, the hint point.
        ViewGroup videoIcon = (ViewGroup) ((ViewGroup) texts.get(1).getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, videoIcon.getChildAt(1).getVisibility());
        ((View) texts.get(1).getParent()).performClick();
        // Selecting the video tab hides its point.
        assertEquals(View.GONE, videoIcon.getChildAt(1).getVisibility());
    }

    @Test
    public void aFailedTabLoadReachesOnLoadDataFail() {
        String[] failure = new String[1];
        new TabModel(new ModelCallback<TabConfigList>() {
            @Override
            public void onSuccess(TabConfigList data, int code) {
            }

            @Override
            public void onError(String errMsg, int status) {
                failure[0] = status + " " + errMsg;
            }
        }).loadConfig("no-such-user");
        Backend.await(() -> failure[0] != null);
        assertEquals("401 请先登录", failure[0]);
    }
}
