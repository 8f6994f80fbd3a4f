package com.garrilix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.group.ui.fragment.FeedHomeFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;

/** The red-packet home shown at start loads the user and the groups; a row, withdraw and customer service. */
@RunWith(RobolectricTestRunner.class)
public class FeedHomeTest extends Backend {

    @Test
    public void theVisiblePageLoadsAtStartAndOpensAGroupTheWithdrawEntryAndCustomerService() throws InterruptedException {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        // a user the config does not flag is_xryd, past the first entry, who has signed in with WeChat
        AppConfig.appConfig = new Gson().fromJson("{\"userData\":{\"is_xryd\":false}}", AppConfigBean.class);
        SpUtils.putBoolean("KEY_IS_FIRST_ENTER", false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseReplaceFragmentActivity.start(new FeedHomeFragment(), host);
        BaseReplaceFragmentActivity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView groups = page.findViewById(R.id.rvRedPaper);
        await(() -> groups.getAdapter().getItemCount() == 3);
        assertEquals("余额 0.3 元", ((TextView) page.findViewById(R.id.tvMoney)).getText().toString());
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the group page the first entry opens
        }

        page.findViewById(R.id.ivCustomerService).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("人工客服", web.getStringExtra("Title"));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseReplaceFragmentActivity.class.getName(), chat.getComponent().getClassName());

        Thread.sleep(850); // the withdraw entry refuses calls within 800 ms of the last one
        page.findViewById(R.id.tvWithdraw).performClick();
        assertNotNull(ChatGroupTest.find(page.getWindow().getDecorView(), "再领5个群红包后可提现"));
    }
}
