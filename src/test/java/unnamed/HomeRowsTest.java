/*
 * Tests three home-list row binders. Each test puts one item into a MultiTypeAdapter on a
 * RecyclerView in a plain activity, then measures and lays it out at 1080 by 1920 so the row
 * exists as a child view. Items are built from lenient JSON with Gson. The test class subscribes
 * itself to EventBus and records page and video events in heard, and opened reads the next started
 * activity. Each tap is therefore judged by the event it posts, the activity it starts or the
 * toast it shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import server.Backend;

/** The lottery, single-image and video task rows show their items and their taps open what they name. */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest extends Backend {
    /**
     * An event log in the order received, one string per event, e.g. page followed by the page
     * constant.
     */
    private final List<Object> heard = new ArrayList<>();
    private Activity activity;
    private RecyclerView list;

    @Subscribe
    public void onPage(HomeViewPageEvent event) {
        heard.add("page " + event.getPage());
    }

    @Subscribe
    public void onVideoTask(HomeRewardVideoTaskEvent event) {
        heard.add("video " + event.getTaskId());
    }

    /**
     * Waits for the stored app config, then registers for events before any row is shown or
     * tapped.
     */
    @Before
    public void aListOfRows() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @After
    public void quiet() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new adapter per call registers all three binders, so any of the three item types can be
     * shown. The explicit measure and layout create the row without a real screen, and the first
     * child is that one row.
     */
    private View show(Object item) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeLotteryTask.class, new LotteryViewBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder());
        List<Object> items = new ArrayList<>();
        items.add(item);
        adapter.setItems(items);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static <T> T item(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Returns the started activity's simple class name and its position extra, or -1 when the
     * extra is absent, e.g. InnerSplashActivityNew 2. Returns null if nothing was started. Reading
     * the next started activity removes it from the queue, so each tap is read once.
     */
    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        String name = next.getComponent().getShortClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + next.getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, -1);
    }

    /**
     * Binds the item as a fresh row, taps its lottery area and reports what opened.
     */
    private String tapLottery(String json) {
        show(item(json, HomeLotteryTask.class)).findViewById(R.id.flowLotteryLay).performClick();
        return opened();
    }

    @Test
    public void lotteryRowsOpenTheirGames() {
        // A type 9 row shows its static image and hides the animation.
        View wheel = show(item("{type:9}", HomeLotteryTask.class));
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.taskImageIv).getVisibility());
        assertEquals(View.GONE, wheel.findViewById(R.id.lottery_animation_view).getVisibility());
        // Each type or inner url maps to the splash screen at a given position. The tixian url
        // instead opens DispatchActivity, which has no position extra.
        assertEquals("InnerSplashActivityNew 2", tapLottery("{type:9}"));
        assertEquals("InnerSplashActivityNew 3", tapLottery("{type:16,data:{src:''}}"));
        assertEquals("InnerSplashActivityNew 0", tapLottery("{type:3,data:{src:'',url:'inner://flop'}}"));
        assertEquals("InnerSplashActivityNew 3", tapLottery("{type:3,data:{src:'',url:'inner://chouhongbao'}}"));
        assertEquals("DispatchActivity -1", tapLottery("{type:3,data:{src:'',url:'inner://tixian'}}"));
        // Type 11 shows the animation. Tapping that row, and tapping a row with the idionsPuzzle
        // url, each post one quiz page event.
        View puzzle = show(item("{type:11}", HomeLotteryTask.class));
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.lottery_animation_view).getVisibility());
        puzzle.findViewById(R.id.flowLotteryLay).performClick();
        tapLottery("{type:3,data:{src:'',url:'inner://idionsPuzzle'}}");
        assertEquals(List.of("page " + HomeViewPageEvent.HOME_CCY_PAGE, "page " + HomeViewPageEvent.HOME_CCY_PAGE), heard);
        // a wheel row's holder taken for the puzzle loads the puzzle's animation
        LotteryViewBinder binder = new LotteryViewBinder();
        LotteryViewBinder.LotteryViewHolder holder = binder.onCreateViewHolder(LayoutInflater.from(activity), list);
        binder.onBindViewHolder(holder, item("{type:9}", HomeLotteryTask.class));
        binder.onBindViewHolder(holder, item("{type:11}", HomeLotteryTask.class));
        assertEquals("idiom_anim_images", ((LottieAnimationView) holder.itemView.findViewById(R.id.lottery_animation_view)).getImageAssetsFolder());
    }

    @Test
    public void theSingleImageRowShowsItsTextAndOpensTheGroupPage() {
        // Single-quoted lenient JSON that Gson accepts. Tapping the row with this item posts the
        // group page event.
        View row = show(item("{data:{title:'红包群',content:'天天抢红包',url:'qunhongbao'}}", HomeSingleImageTask.class));
        assertEquals("红包群", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("天天抢红包", ((TextView) row.findViewById(R.id.detail_content)).getText().toString());
        row.findViewById(R.id.root_lay).performClick();
        assertEquals(List.of("page " + HomeViewPageEvent.HOME_HBQ_PAGE), heard);
    }

    @Test
    public void theVideoTaskRowCoolsDownPlaysItsVideoOrOpensTheWithdrawal() {
        // video_num over video_total shows as 2/5. A remain_time of 90 seconds appears on the
        // button as 01:30 while the row is cooling down.
        View row = show(item("{data:{title:'看视频',video_total:5,video_num:2,remain_time:90,btn_name:'去观看',status:1,rand_str:'r1'}}", VideoTaskInfo.class));
        assertEquals("2/5", ((TextView) row.findViewById(R.id.desTv)).getText().toString());
        assertEquals("01:30", ((TextView) row.findViewById(R.id.button)).getText().toString());
        row.performClick();
        // Runs the main looper's pending work so the toast from the tap is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频冷却中，请稍后再来", ShadowToast.getTextOfLatestToast());

        // With no remaining time, the button shows btn_name and the title is built from money.
        row = show(item("{data:{money:'0.3',video_total:5,video_num:2,remain_time:0,btn_name:'去观看',status:1,rand_str:'r1'}}", VideoTaskInfo.class));
        assertEquals("去观看", ((TextView) row.findViewById(R.id.button)).getText().toString());
        assertEquals("看视频领0.3元", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
        row.performClick();
        // Advances the main looper by six seconds so delayed work from the tap can run, then waits
        // for the video event carrying rand_str r1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> heard.contains("video r1"));

        // Status 2 opens the splash screen at position 10, while status 3 only shows a toast.
        show(item("{data:{video_total:5,video_num:5,btn_name:'去提现',status:2}}", VideoTaskInfo.class)).performClick();
        assertEquals("InnerSplashActivityNew 10", opened());
        show(item("{data:{video_total:5,video_num:5,btn_name:'已完成',status:3}}", VideoTaskInfo.class)).performClick();
        assertEquals("今天任务已经完成，明日再来", ShadowToast.getTextOfLatestToast());
    }
}
