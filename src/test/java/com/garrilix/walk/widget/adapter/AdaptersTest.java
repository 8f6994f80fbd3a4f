/*
 * Binds rows through the bindItem hooks of two adapters: CommonRecyclerAdapter in a RecyclerView
 * with its tap and long-press listeners, and ItemListAdapter in a ListView with replaceItems and
 * view reuse. Both use the platform's one-line row layout, whose root is the TextView
 * android.R.id.text1, so a row can be cast straight to TextView.
 */
package com.garrilix.walk.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private static final int ROW = android.R.layout.simple_list_item_1;

    @Test
    public void rowsAreBoundThroughTheBinderAndTheirTapsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        CommonRecyclerAdapter rows = new CommonRecyclerAdapter(activity, ROW, List.of("a", "b")) {
            @Override
            public void bindItem(ItemViewHolder helper, Object item, int position) {
                // Each row shows its position and item, e.g. "1:b" for the second.
                helper.setText(android.R.id.text1, position + ":" + item);
            }
        };
        rows.setOnItemClickListener((holder, view, position) -> taps.add("tap " + position));
        rows.setOnItemLongClickListener((holder, view, position) -> taps.add("hold " + position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        // A RecyclerView creates no rows until it is measured and laid out, so an exact 480 by 800
        // pass is done by hand; both rows then exist as children 0 and 1.
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("1:b", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        list.getChildAt(0).performLongClick();
        // Taps are reported in the order they happened, each with its adapter position.
        assertEquals(List.of("tap 1", "hold 0"), taps);

        ItemListAdapter plain = new ItemListAdapter(activity, ROW, List.of("c")) {
            @Override
            public void bindItem(ItemViewHolder helper, Object item, int position) {
                helper.setText(android.R.id.text1, String.valueOf(item));
            }
        };
        ListView parent = new ListView(activity);
        // With no view to reuse, the adapter creates a new row.
        View row = plain.getView(0, null, parent);
        assertEquals("c", ((TextView) row).getText().toString());
        plain.replaceItems(List.of("d"));
        // Handing the row back as the view to reuse must return that same view, rebound to the
        // replaced item, so it now reads d.
        assertSame(row, plain.getView(0, row, parent));
        assertEquals("d", ((TextView) row).getText().toString());
    }
}
