package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/** Job 25: the home page's tool image, category title and ATM rows show their items and handle taps. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HomeStepBindersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Gson gson = new Gson();

    private <T> View bind(ItemViewBinder<T, ?> binder, T item) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register((Class<T>) item.getClass(), binder);
        adapter.setItems(Collections.singletonList(item));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void rowsShowTheirItemsAndTheirTapsDoWhatTheyName() {
        int[] clicks = {0};
        bind(new ToolImageViewBinder(() -> clicks[0]++), gson.fromJson("{image:''}", HomeToolImageTask.class)).performClick();
        assertEquals(1, clicks[0]);

        View title = bind(new HomeTaskCategoryTitleBinder(), gson.fromJson("{title:'日常任务'}", HomeTaskCategoryTitle.class));
        assertEquals("日常任务", ((TextView) title).getText().toString());

        View atm = bind(new AtmTaskViewBinder(), gson.fromJson("{title:'ATM提现',money:'0.3元',btn_name:'去提现'}", ATMTaskInfo.class));
        assertEquals("0.3元", ((TextView) atm.findViewById(R.id.detail_content)).getText().toString());
        atm.findViewById(R.id.button).performClick();
        assertEquals(AtmWithDrawActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
