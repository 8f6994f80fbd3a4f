/*
 * Binds home page rows through a one-item MultiTypeAdapter under Robolectric and checks what they
 * show and what their taps do. The header test parses a HomeMainUserInfo from JSON with Gson. It
 * binds it with a HomeTaskListener that records header tasks. It also subscribes the test to the
 * default EventBus, so events posted by taps collect in heard in arrival order. Taps are spaced by
 * tap, and the red packet countdown is driven by advancing the main looper's clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.StepWithdrawEvent;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.TimeUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/** The home page's header, tool image and category title rows show their items and handle taps. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HomeStepBindersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Gson gson = new Gson();
    private final List<Object> heard = new ArrayList<>();

    /**
     * Registers the binder for the item's runtime class and sets a one-element list. It then
     * creates and binds the holder for position 0 inside a FrameLayout parent and returns the
     * bound item view, so each binder goes through the same adapter calls as in a real list.
     */
    private <T> View bind(ItemViewBinder<T, ?> binder, T item) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register((Class<T>) item.getClass(), binder);
        adapter.setItems(Collections.singletonList(item));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * Because the parameter type is Object, EventBus delivers every event posted on the default
     * bus while the test is registered, whatever its class.
     */
    @Subscribe
    public void onEvent(Object event) {
        heard.add(event);
    }

    @Test
    public void theHeaderShowsGoldAndSlotsAndItsTapsAskForWhatTheyName() throws InterruptedException {
        List<MainHeaderTaskBean> asked = new ArrayList<>();
        // As the assertions show, the four task_list entries fill left-top, left-bottom, right-top
        // and right-bottom in that order. Here times 90 is shown as the duration of 90000 ms, and
        // step_sum 800 is what the withdraw event carries.
        HomeMainUserInfo info = gson.fromJson("{data:{gold:120,kspzglq_btn_text:'领取',sqhb_residuetime:1},step_sum:800,task_list:["
                + "{type:'zfblxj',task_id:'1',name:'支付宝红包',remain_num:0},{type:'wxhb',task_id:'2',name:'微信红包'},"
                + "{type:'wxhb',task_id:'3',times:90},{type:'bstx'}]}", HomeMainUserInfo.class);
        View header = bind(new HomeMainTopBinder(new HomeTaskListener() {
            @Override
            public void onHeaderTask(MainHeaderTaskBean bean) {
                asked.add(bean);
            }

            @Override
            public void onSignTask(HomeSignTask data) {
            }

            @Override
            public void onRefreshRequest() {
            }
        }, activity, null), info);
        // a slot cooling down shows its time left and refuses taps
        assertEquals(TimeUtils.formatDuration(90000), ((TextView) header.findViewById(R.id.task_name_right_top)).getText().toString());
        // Registered only around the taps and released in finally, so a failing assertion leaves
        // no subscriber on the process-wide bus for later tests.
        EventBus.getDefault().register(this);
        try {
            tap(header, R.id.task_lay_right_top);
            assertEquals("红包冷却中，请稍后再来!", ShadowToast.getTextOfLatestToast());
            // the Alipay slot with none left says so; a WeChat slot asks for its packet
            tap(header, R.id.task_lay_left_top);
            assertEquals("今日领取已达上限，请明日再来~", ShadowToast.getTextOfLatestToast());
            tap(header, R.id.task_lay_left_bottom);
            tap(header, R.id.task_lay_right_bottom);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // None of the four slots reaches onHeaderTask: each answers with a toast or an EventBus
        // post instead.
        assertTrue(asked.isEmpty());
        assertEquals("2", ((YunDongEvent) heard.get(0)).getTaskId());
        assertEquals("800", ((StepWithdrawEvent) heard.get(1)).getStepNum());
        // the luck red packet counts down the server's time, then may be claimed
        activity.setContentView(header);
        // Advances the main looper's clock by one second, running the countdown's posted steps;
        // with sqhb_residuetime 1 that is enough to reach the claim text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("立即领取", ((TextView) header.findViewById(R.id.count_down_tips_1)).getText().toString());
    }

    private void tap(View root, int id) throws InterruptedException {
        Thread.sleep(1001); // the header takes one tap a second
        root.findViewById(id).performClick();
    }

    @Test
    public void rowsShowTheirItemsAndTheirTapsDoWhatTheyName() {
        // A one-element array lets the lambda count, since it may capture only effectively final
        // locals.
        int[] clicks = {0};
        bind(new ToolImageViewBinder(() -> clicks[0]++), gson.fromJson("{image:''}", HomeToolImageTask.class)).performClick();
        assertEquals(1, clicks[0]);

        // The title binder's item view is itself the TextView that shows the title.
        View title = bind(new HomeTaskCategoryTitleBinder(), gson.fromJson("{title:'日常任务'}", HomeTaskCategoryTitle.class));
        assertEquals("日常任务", ((TextView) title).getText().toString());
    }
}
