/*
 * Checks how ToolUserAdapter draws a two-row list. In the first row it checks the title, that the
 * red dot shows and the settings icon is hidden. In the second row it checks the hidden red dot
 * and the "0MB" cache text. It also checks that the divider shows under the first row but not
 * under the last.
 */
package com.common.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.setting.ui.adapter.ToolUserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.ToolUser;

@RunWith(RobolectricTestRunner.class)
public class ToolUserAdapterTest {
    @Test
    public void rowsShowTitleRedDotCacheSizeAndNoLastDivider() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A RecyclerView only creates row views once it has been measured and laid out, so the
        // test sizes it by hand below; without that, getChildAt would return null.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ToolUserAdapter adapter = new ToolUserAdapter();
        // The row given "3" as its third value shows the red dot, while the row given null keeps
        // it INVISIBLE.
        adapter.setList(Arrays.asList(new ToolUser("消息", "", "3"), new ToolUser("清除缓存", "", null)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        View messages = list.getChildAt(0);
        assertEquals("消息", ((TextView) messages.findViewById(R.id.tvUserTitle)).getText().toString());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.stv_red_dot).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.ivUserSetting).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.view_line).getVisibility());

        View cache = list.getChildAt(1);
        assertEquals(View.INVISIBLE, cache.findViewById(R.id.stv_red_dot).getVisibility());
        assertEquals("0MB", ((TextView) cache.findViewById(R.id.tv_cache)).getText().toString());
        // INVISIBLE rather than GONE, so the last row keeps the divider's space while the line
        // itself is not drawn.
        assertEquals(View.INVISIBLE, cache.findViewById(R.id.view_line).getVisibility());
    }
}
