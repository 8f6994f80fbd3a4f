/*
 * Builds a provider-based multi-type adapter in which every position has type 7, served by one
 * item provider on the platform's simple_list_item_1 layout. It lays two rows out in a
 * RecyclerView and clicks the second row's text. A second test builds a bridge Result from a
 * ResultBuilder with nothing set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bykv.vk.openvk.api.proto.Result;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's row type in the adapter library's multi-type list, and the bridge result. */
@RunWith(RobolectricTestRunner.class)
public class RemainingPiecesTest {

    @Test
    public void aRowTypeShowsItsRowsAndHearsTheirChildClicks() {
        List<String> clicked = new ArrayList<>();
        BaseProviderMultiAdapter<String> adapter = new BaseProviderMultiAdapter<String>() {
            @Override
            protected int getItemType(List<? extends String> data, int position) {
                // Every position maps to 7, the type the provider below declares, so that provider
                // serves both rows.
                return 7;
            }
        };
        BaseItemProvider<String> row = new BaseItemProvider<String>() {
            @Override
            public int getItemViewType() {
                return 7;
            }

            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(BaseViewHolder helper, String data) {
                helper.setText(android.R.id.text1, data);
            }

            @Override
            public void onChildClick(BaseViewHolder helper, View view, String data, int position) {
                clicked.add(data + position);
            }
        };
        // Listing text1 as a child-click view is what routes its clicks to onChildClick.
        row.getChildClickViewIds().add(android.R.id.text1);
        adapter.addItemProvider(row);
        adapter.setList(Arrays.asList("a", "b"));

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact measure and layout give the list a 480 by 800 frame, so it creates its children
        // without a drawing pass. Both rows fit, which makes child 1 the row at position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        TextView second = list.getChildAt(1).findViewById(android.R.id.text1);
        assertEquals("b", second.getText().toString());
        second.performClick();
        // onChildClick joins the row's data with its position: "b" at position 1.
        assertEquals(Arrays.asList("b1"), clicked);
    }

    @Test
    public void aBridgeResultWithoutValuesCarriesTheEmptySet() {
        Result failed = ResultBuilder.builder().build();
        assertFalse(failed.isSuccess());
        assertEquals(-1, failed.code());
        // assertSame checks for the one shared instance from ValueSetProvider, not merely an equal
        // empty set.
        assertSame(ValueSetProvider.getInstance().getEmptyValueSet(), failed.values());
    }
}
