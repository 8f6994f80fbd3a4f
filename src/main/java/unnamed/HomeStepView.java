/*
 * Builds and drives a home screen whose scrolling list is a RecyclerView fed by a
 * MultiTypeAdapter, with a floating widget, a feedback icon and a banner around it. onCreate
 * inflates the layout, registers with EventBus, asks the presenter for page data and binds the
 * step-counter service; the presenter answers through onDataLoaded or onLoadError.
 * handleDataResult takes a list whose first item must be the HomeMainUserInfo header, copies it
 * into dataList and starts countdown timers for the item kinds that need them. Four
 * java.util.Timer tasks hop to the main thread, change items inside dataList in place and redraw
 * the affected rows. EventBus subscribers handle sign-in, gold, reward and task events, user
 * actions go out through HomeListener, and destroy unregisters and cancels the timers.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.reward.RedRewardResultBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.HomeEvents;
import com.garrilix.common.event.HomeDailyTaskEvent;
import com.garrilix.common.event.HomeExtraVideoEvent;
import com.garrilix.common.event.RewardTypeEvent;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.UpgradeEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.SignRewardDialog;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.reward.fragment.RedRewardResultFragment;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>主页面 UI 控制代码（包括 RecyclerView、浮窗等）
 */
public class HomeStepView implements WeakHandler.MessageCallback, PullRefreshLayout.OnRefreshListener, HomeModelCallback, HomeTaskListener {

    private String TAG = "HomeStepView";

    /**
     * One shared Gson instance; it is used only to turn a red-reward result into the JSON string
     * passed to the reward fragment.
     */
    private static final Gson gson = new Gson();
    private final Activity activity;
    /**
     * The handler calls back into this object through handleMsg; destroy removes its pending
     * callbacks and messages.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private TextView emptyView;
    private PullRefreshLayout refreshLayout;
    private LinearLayout animationLay;
    private ImageView feedbackView;
    private XLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private RelativeLayout rootView;
    /**
     * The adapter is given this same list instance, so the timers and refreshStepSum can change
     * its items in place. Index 0 is read as the header whenever it is a HomeMainUserInfo.
     * handleDataResult clears and refills it instead of replacing it.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Each start method returns early while its flag is set, so at most one timer of each kind is
     * scheduled. The stop methods cancel the timer but leave the flag set, so a later start call
     * on the same instance returns without scheduling anything.
     */
    private boolean stepTimerStarted = false;
    private Timer stepTimer;
    private boolean videoTimerStarted = false;
    private Timer videoTimer;
    private boolean headerTimerStarted = false;
    private Timer headerTimer;
    private boolean taskTimerStarted = false;
    private Timer taskTimer;

    /**
     * Set by onHomeDailyTaskEvent and read by onContinueEvent when the reward video at position
     * 1067 reports back, to work out how many videos are still needed.
     */
    private HomeTask.DataBean.ListBean pendingTask = null;

    /**
     * Set to true by onLoadError and to false by onDataLoaded. reloadIfPending uses it to retry
     * once after a failed load.
     */
    private boolean needRefresh;

    /**
     * Binder proxy for the step service. It is null until onServiceConnected runs, and the step
     * timer does no work while it is null.
     */
    private com.today.step.lib.IStepService stepService;
    /**
     * Last step count shown, with AppConfig.stepOffset already added. The step timer redraws the
     * header only when a fresh reading differs from this value.
     */
    private int stepSum;
    private HomeStepPresenter homeController;
    private HomeListener homeListener;

    private FloatingWidget floatingWidget;

    private HomeMainUserInfo userInfo;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Once true, later sign-ins skip the sign-reward dialog and go to the interstitial counting
     * branch of showSignInDialogIfNeeded.
     */
    private boolean signDialogShown = false;
    /**
     * Set just before the inner splash activity is opened. onVisible clears it and reposts a
     * successful SignInEvent so the sign-in flow continues when the screen shows again.
     */
    private boolean pendingOpenSplash = false;
    /**
     * Same role as pendingOpenSplash, but set when the red-reward result fragment is opened.
     */
    private boolean pendingRewardFragment = false;

    /**
     * Only stores the collaborators. Views, the adapter and event registration do not exist until
     * onCreate runs.
     */
    public HomeStepView(Activity activity, HomeStepPresenter presenter, HomeListener listener, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.homeController = presenter;
        this.homeListener = listener;
        this.launcher = launcher;
    }

    @Override
    public void onError(String errMsg) {
        AppLog.d(TAG, "errMsg = " + errMsg);
    }

    /**
     * A null bean is ignored. Otherwise the gold value is passed to the listener as a decimal
     * string.
     */
    @Override
    public void onSuccess(GoldBean goldBean, String msg) {
        if (homeListener != null && goldBean != null) {
            homeListener.onGoldUpdated(goldBean.getGold() + "");
        }
    }

    public void onStepWithdraw(StepWithdrawBean stepBean) {
        if (homeListener != null) {
            homeListener.onStepWithdraw(stepBean);
        }
    }

    public void refreshAdState() {
        if (homeListener != null) {
            homeListener.onRefreshAd();
        }
    }

    @Override
    public void onRefreshRequest() {
        if (homeListener != null) {
            homeListener.onRefreshRequest();
        }
    }

    /**
     * The argument is not used, so reloadIfNeeded can call this with null just to ask the listener
     * for a refresh after sign-in.
     */
    @Override
    public void onSignTask(HomeSignTask data) {
        if (homeListener != null) {
            homeListener.onSignSuccess();
        }
    }

    @Override
    public void onHeaderTask(MainHeaderTaskBean data) {
        if (homeListener != null) {
            homeListener.onHeaderTaskClick(data);
        }
    }

    public void onToolImageClick() {
        if (homeListener != null) {
            homeListener.onToolClick();
        }
    }

    /**
     * Dereferences data without a check, so it must not be null. It differs from onSignReward only
     * in passing false, where onSignReward passes true, as the second argument.
     */
    public void onFlowReward(FlowRewardBean data) {
        if (homeListener != null) {
            homeListener.onRewardGold(data.getGold(), false);
        }
    }

    public void onSignReward(SignRewardBean data) {
        AppLog.i("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (homeListener != null) {
            homeListener.onRewardGold(data.getGold(), true);
        }
    }


    @Override
    public void handleMsg(Message msg) {
        if (activity != null && handler == null) {
        }
    }

    /**
     * Renders one result from the presenter. If the adapter does not exist yet, the UI part is
     * skipped but the one-time target check at the end still runs. A null or empty list keeps
     * whatever is already displayed and shows the empty view only when nothing is displayed. A
     * list whose first item is not a header with data also shows the empty view.
     */
    private void handleDataResult(List<Object> data) {
        if (adapter != null) {
            if (data == null || data.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
                return;
            }
            // The header has to be at index 0. Any other first item is treated as an unusable
            // result, even if later items are valid.
            if (data.get(0) != null && data.get(0) instanceof HomeMainUserInfo) {
                userInfo = (HomeMainUserInfo) data.get(0);
                final HomeMainUserDataBean userData = userInfo.getData();
                if (userData == null) {
                    showEmptyView();
                    return;
                }
                // The feedback icon is visible only when the header carries a non-empty kf_url.
                // That same URL is what the icon's click handler opens.
                feedbackView.setVisibility(TextUtils.isEmpty(userInfo.getData().getKf_url()) ? View.GONE : View.VISIBLE);
                AppConfig.appConfig.setBind_zfb(userData.isBind_zfb());
                // The floating widget is left as it is while the activity is finishing or
                // destroyed, so no image load or animation starts for a screen that is going away.
                if (floatingWidget != null && !isActivityUnavailable()) {
                    final String floatUrl = userData.getPfhbIcon();
                    AppLog.d(TAG, "floatUrl = " + floatUrl);
                    // An empty icon URL stops the widget. Otherwise the widget is reset, the image
                    // is loaded with Glide using the application context (falling back to a
                    // bundled icon on error), and the widget is restarted at speed 8.
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        AppLog.d(TAG, "floatingWidget stop ");
                    } else {
                        floatingWidget.reset();
                        Glide.with(com.garrilix.common.app.AppConfig.appContext)
                                .load(floatUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget);
                        floatingWidget.setActivity(activity);
                        floatingWidget.setSpeed(8);
                        floatingWidget.start();
                        AppLog.d(TAG, "floatingWidget start ");
                    }
                }

                // Looks only at the first VideoTaskInfo after the header and stops there whether
                // or not a timer starts. The video timer starts only when that item's remaining
                // time is above 1; for example, 1 does not start it but 2 does.
                for (int i = 1; i < data.size(); i++) {
                    Object item = data.get(i);
                    if (item instanceof VideoTaskInfo) {
                        VideoTaskInfo info = (VideoTaskInfo) item;
                        if (info.getData() != null) {
                            int remain =   info.getData().getRemain_time();
                            if(remain>1){
                                startVideoTimer();
                            }
                        }
                        break;
                    }
                }

                // Unlike the video scan, this loop moves past tasks with a countdown of 1 or less
                // and starts the task timer at the first task whose countdown is above 1.
                for (int i = 1; i < data.size(); i++) {
                    Object item = data.get(i);
                    if (item instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean info = (HomeTask.DataBean.ListBean) item;
                        if (info.getCountdown() > 1) {
                            startTaskTimer();
                            break;
                        }
                    }
                }



                // The banner that opens the red-envelope screen is hidden once isBaiYuanFinish
                // reports true and shown otherwise.
                if(animationLay!=null && userData!=null){
                    if(userData.isBaiYuanFinish()){
                        animationLay.setVisibility(View.GONE);
                    }else{
                        animationLay.setVisibility(View.VISIBLE);
                    }
                }

                // The new items become visible only here, after the timers were started above. A
                // timer tick that runs before this point still sees the previous contents of
                // dataList.
                hideEmptyView();
                dataList.clear();
                dataList.addAll(data);
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();

                // The header countdown starts when yundongRedTime is above 1. updateTaskList can
                // also start it from the header task list.
                if (userInfo!=null && userInfo.getData() != null && userInfo.getData().getYundongRedTime()>1) {
                       startHeaderTimer();
                }
            } else {
                showEmptyView();
            }

            // Posted for every non-empty result, except when the header has no data and the method
            // returned early above.
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }

        // Runs once for each presenter, because enabled becomes true on the first result,
        // including empty or failed renders. When rta_is_tx is off and zfb_rta_switch is on, it
        // sets lastRequestType to 1 and asks the presenter for the target check, whose answer is
        // handled later by checkRtaTarget or handleUpgradeState. In every other case it posts
        // UpgradeEvent(true) immediately.
        if(!homeController.enabled){
            homeController.enabled = true;
            AppLog.i("调用目标用户","");
            if(!AppConfig.appConfig.isRta_is_tx()){
                 if(AppConfig.appConfig.isZfb_rta_switch()){
                     homeController.lastRequestType = 1;
                     homeController.requestRtaTarget();
                 }else{
                     AppLog.i("升级版本555","");
                     EventBus.getDefault().post(new UpgradeEvent(true));
                 }
            }else{
                AppLog.i("升级版本555","");
                EventBus.getDefault().post(new UpgradeEvent(true));
            }

        }
    }

    /**
     * With no activity nothing happens, including no EventBus registration. The order matters: the
     * views must exist before loadHomeData, because a fast response goes straight into
     * handleDataResult, which uses them.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (null == activity) {
            return;
        }
        EventBus.getDefault().register(this);
        // Inflated without a parent. The host attaches it by calling getRootView.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        // 初始化视图
        initViews();
        SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickThrottle.canRefreshHomeNet();
        loadHomeData();
        startStepService();
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        if (homeController == null) {
            return;
        }
        // Initial loads and retries pass 2 to the presenter, while pull-to-refresh in onRefresh
        // passes 1.
        homeController.loadPageData(2);
    }

    //显示空view
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏空白
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Initialises the step SDK, starts the service with a notification flag read from preferences
     * (default true) and binds to it. An exception from startService is swallowed, so binding is
     * still attempted.
     */
    private void startStepService() {
        // 初始化计步器
        com.today.step.lib.StepSdk.init(com.garrilix.common.app.AppConfig.appContext);
        Intent mIntent = new Intent(activity, TodayStepService.class);
        mIntent.putExtra("enableNotification", SpUtils.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            activity.startService(mIntent);
        } catch (Exception e) {
        }
        activity.bindService(mIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The first reading is written into the header, and then the 3-second polling
                // timer starts. If the remote call throws, stepSum keeps its previous value, but
                // the timer still starts.
                stepService = com.today.step.lib.IStepService.Stub.asInterface(service);
                try {
                    // The displayed step count is the value read from the bound service plus
                    // com.garrilix.common.app.AppConfig.stepOffset.
                    stepSum = stepService.getStepCount() + com.garrilix.common.app.AppConfig.stepOffset;
                    refreshStepSum();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AppLog.i(TAG, "----initSetp----onServiceConnected 服务已启动");
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns null as Kotlin Unit so it can serve as a lambda callback. Setting pendingOpenSplash
     * first makes onVisible resume the sign-in flow when the splash screen closes.
     */
    private Unit openSplash() {
        pendingOpenSplash = true;
        Intent intent = new Intent(activity, InnerSplashActivityNew.class);
        intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 10);
        activity.startActivity(intent);
        return null;
    }



    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Works only when dataList already has the header at index 0. Before the first load only
     * stepSum changes. When the header is present, the count is written into it, row 0 is redrawn
     * and the value is saved under KEY_XXL_STEP.
     */
    private void refreshStepSum() {
        AppLog.i(TAG, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        if (dataList != null && !dataList.isEmpty()) {
            Object item = dataList.get(0);
            if (item instanceof HomeMainUserInfo) {
                HomeMainUserInfo info = (HomeMainUserInfo) item;
                if (info != null) {
                    info.setStepSum(stepSum);
                    if (adapter != null) {
                        adapter.notifyItemChanged(0);
                    }
                    SpUtils.putInt("KEY_XXL_STEP", stepSum);
                }
            }
        }
    }

    /**
     * Expects rootView to be inflated already. Every item class that handleDataResult can place in
     * dataList needs a binder registered here.
     */
    private void initViews() {

        // 初始化Adapter
        adapter = new MultiTypeAdapter();
        // The header binder receives this object as its task listener, plus the activity and the
        // result launcher it uses to start activities for a result.
        adapter.register(HomeMainUserInfo.class, new HomeMainTopBinder(this, activity, launcher)); // 顶部任务模块
        adapter.register(HomeLotteryTask.class, new LotteryViewBinder());  // 抽奖模块
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageViewBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeToolImageTask.class, new ToolImageViewBinder(this::onToolImageClick));
        adapter.register(HomeMeDivider.class, new DividerBinder());
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleBinder()); // 首页分类标题模块
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder()); // 视频 模块
        adapter.register(ATMTaskInfo.class, new AtmTaskViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new TaskBinder(HomeEvents.TASK_LIST, 0));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLay = rootView.findViewById(R.id.animationLay);
        feedbackView = rootView.findViewById(R.id.feedback_iv);


        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 垂直方向
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so the once-per-second notifyItemChanged calls from the timers redraw
        // rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // 空白页面的点击事件
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are throttled so that rapid taps on the empty view do not start several
                // reloads.
                if (ClickThrottle.canClickQuick()) {
                    retryLoad();
                }
            }
        });
        //下拉监听
        refreshLayout.setOnRefreshListener(this);

        // A click is passed to the listener. Whether the widget runs is decided in
        // handleDataResult from the icon URL.
        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeListener != null) {
                    homeListener.onFloatClick();
                }
            }
        });

        // Opens the red-envelope screen directly. handleDataResult hides this banner once the
        // related task is finished.
        animationLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity==null){
                    return;
                }
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });


        // Does nothing until a header with data has been loaded. It then opens the web screen with
        // the header's kf_url, a fixed title and a close button.
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClickQuick()) {
                    return;
                }
                if(userInfo==null || userInfo.getData()==null){
                    return;
                }
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", userInfo.getData().getKf_url());
                bundle.putString("Task", "H5");
                bundle.putString("Title", "意见反馈");
                bundle.putBoolean("isShowClose", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }


    //---------------- 定时器相关代码，主要为了同步数据 ----------------
    public void startStepTimer() {
        // The TimerTask runs on the Timer's own thread, so each tick posts to the main thread
        // before reading the service or touching views. The first tick runs at once, then one runs
        // every 3000 ms.
        if (stepTimerStarted) return;
        AppLog.i(TAG, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (stepService != null) {
                            int step = 0;
                            try {
                                // If the remote call throws, step stays 0 with no offset added.
                                // Because 0 differs from a non-zero stepSum, the header then shows
                                // 0.
                                step = stepService.getStepCount() + com.garrilix.common.app.AppConfig.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            AppLog.i(TAG, "----initSetp----onServiceConnected step = " + step);
                            if (stepSum != step) {
                                stepSum = step;
                                refreshStepSum();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * Cancels the timer and drops the reference. The started flag stays set, as noted on the
     * field.
     */
    public void stopStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /**
     * Every 1100 ms, starting at once, each VideoTaskInfo whose remaining time is above 0 loses
     * one unit and its row is redrawn. For example, 3 becomes 2, 1 and then 0, and after that the
     * item no longer changes, although the timer keeps running.
     */
    public void startVideoTimer() {
        if (videoTimerStarted) return;
        AppLog.i(TAG, "countdown== startTime");
        videoTimerStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || dataList == null || dataList.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            Object item = dataList.get(i);
                            if (item == null || !(item instanceof VideoTaskInfo) || ((VideoTaskInfo) item).getData() == null) {
                                continue;
                            }
                            VideoTaskInfo info = (VideoTaskInfo) item;
                            int remain = info.getData().getRemain_time();
                            if (remain > 0) {
                                info.getData().setRemain_time(--remain);
                                adapter.notifyItemChanged(i);
                            }

                        }

                    }
                });
            }
        }, 0, 1100);
    }

    public void stopVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    /**
     * Every 1100 ms, header task times and yundongRedTime each drop by one while they are above 1,
     * so they stop at 1, not 0. For example, 3 becomes 2 and then stays at 1. Row i is redrawn
     * only when something changed.
     */
    public void startHeaderTimer() {
        if (headerTimerStarted) return;
        AppLog.i(TAG, "countdown== startStepTime");
        headerTimerStarted = true;
        headerTimer = new Timer();
        headerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || dataList == null || dataList.isEmpty()) {
                            return;
                        }
                        boolean needUpdate = false;
                        for (int i = 0; i < dataList.size(); i++) {
                            Object item = dataList.get(i);
                            if (item == null || !(item instanceof HomeMainUserInfo)) {
                                continue;
                            }
                            HomeMainUserInfo info = (HomeMainUserInfo) item;
                            if(info.getTaskBeanList()!=null){
                                for(int j=0; j<info.getTaskBeanList().size(); j++){
                                    MainHeaderTaskBean taskBean = info.getTaskBeanList().get(j);
                                    if(taskBean==null)
                                        continue;
                                    if (taskBean.getTimes()>1) {
                                        taskBean.setTimes(taskBean.getTimes() - 1);
                                        needUpdate = true;
                                    }
                                }
                            }

                            if(info.getData()!=null ){
                                if (info.getData().getYundongRedTime()>1) {
                                    info.getData().setYundongRedTime(info.getData().getYundongRedTime()-1);
                                    needUpdate = true;
                                }
                            }
                            if (needUpdate) {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    public void stopHeaderTimer() {
        if (headerTimer != null) {
            headerTimer.cancel();
            headerTimer.purge();
            headerTimer = null;
        }
    }

    /**
     * Counts each task's countdown down by one every 1100 ms until it reaches 0, so a task at 2
     * shows 1 and then 0. This differs from the header timer, which stops at 1.
     */
    public void startTaskTimer() {
        if (taskTimerStarted) return;
        AppLog.i(TAG, "startTaskTime == startTime");
        taskTimerStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || dataList == null || dataList.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            Object item = dataList.get(i);
                            if (item == null || !(item instanceof HomeTask.DataBean.ListBean)) {
                                continue;
                            }
                            HomeTask.DataBean.ListBean info = (HomeTask.DataBean.ListBean) item;
                            int remain = info.getCountdown();
                            if (remain > 0) {
                                info.setCountdown(remain - 1);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    public void stopTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /**
     * 重新刷新主界面 任务列表 数据
     *
     * @param data
     */
    public void updateTaskList(List<MainHeaderTaskBean> data) {
        // Does nothing until handleDataResult has stored a header. Replacing the header's task
        // list and redrawing row 0 shows the new tasks, and the header timer starts if any task
        // has times above 1.
        if (data == null || userInfo == null) return;
        userInfo.setTaskBeanList(data);
        adapter.notifyItemChanged(0);
        int position = 0;
        for (int i = position; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).getTimes() > 1) {
                startHeaderTimer();
                break;
            }
        }
    }

    /**
     * Clicks are throttled. When current has reached total, the extra-withdraw sheet opens, but
     * only if sytxcs is non-zero. Otherwise the transition popup starts the coin reward video,
     * whose result comes back as a RewardTypeEvent at COIN_REWARD.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeExtraVideoTaskClickEvent(HomeExtraVideoEvent event) {
        if (event == null || isActivityUnavailable()) return;
        if (!ClickThrottle.canClickQuick()) {
            return;
        }
        if(event.current>=event.total){
            if (AppConfig.appConfig.getSytxcs() == 0) {
                return;
            }
           openExtraWithdraw();
        }else{
            showAwardDialog("coin");
        }
    }

    /**
     * The task is stored even when it does not match, so a later onContinueEvent reads whichever
     * task arrived last. Only a task whose URL contains "xinrentixian" shows the transition
     * dialog, which then launches the position-1067 reward video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDailyTaskEvent(HomeDailyTaskEvent event) {
        if (event == null || isActivityUnavailable()) return;
        pendingTask = event.getTask();
        if (pendingTask == null) {
            return;
        }
        if (pendingTask.getUrl().contains("xinrentixian")) {
            ADTransitionDialog.show(activity, () -> showVideoReward());
        }
    }

    /**
     * Hides the loading bar and the empty view, then requests the type-2 load again. The result
     * comes back through onDataLoaded or onLoadError.
     */
    public void retryLoad() {
        hideLoading();
        hideEmptyView();
        if (homeController == null) {
            return;
        }
        // 刷新请求
        loadHomeData();
    }

    /**
     * The pull-to-refresh spinner and needRefresh are cleared before rendering, so they are reset
     * even when the result renders as empty.
     */
    public void onDataLoaded(List<Object> data) {
        hideLoading();
        needRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        handleDataResult(data);
    }

    /**
     * Keeps any items already shown and shows the empty view only when nothing is displayed.
     * needRefresh is set so that reloadIfPending can retry.
     */
    public void onLoadError(String error) {
        AppLog.i(TAG, error);
        needRefresh = true;
        hideLoading();
        // Resetting the shared refreshState to 0 allows reloadIfNeeded to ask the listener for a
        // refresh again.
        HomeActivity.refreshState = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 尝试弹出签到奖励弹窗或插屏广告，弹出后返回 true，没有弹出则返回 false。
     */
    private boolean showSignInDialogIfNeeded() {
        // Returns true when a dialog or interstitial was shown, and then the reload after sign-in
        // is left to that UI's callbacks. It returns false when no header has loaded yet.
        if (userInfo == null) {
            return false;
        }
        // The first branch shows the sign-reward dialog at most once for each instance, and only
        // while show_sign_reward is 0. Closing it leads to openSplash, and taking the reward leads
        // to showRedRewardResult.
        if (!signDialogShown && AppConfig.appConfig.getShow_sign_reward() == 0) {
            signDialogShown = true;
            SignRewardDialog.show(activity, () -> {
                return closeSignDialog();
            }, (data) -> {
                return showRedRewardResult(data);
            });
            return true;
        } else {
            // This local variable has the same name as the userInfo field but holds only the
            // header's data bean.
            HomeMainUserDataBean userInfo = this.userInfo.getData();
            int qdtctcCpNum = 0;
            SignInDataHomeBean signInfoBean = null;
            if(userInfo!=null){
                signInfoBean = userInfo.getSign_data();
                qdtctcCpNum = userInfo.getQdtctc_cp_num();
            }
            //是否签到今天
            boolean isSignToday = false;
            if (null != signInfoBean) {
                // 查询每日奖励列表中今天是否已签到
               isSignToday = signInfoBean.getDaily_gold().stream().anyMatch(dailyGoldBean -> dailyGoldBean.is_today() && dailyGoldBean.is_signed() == 1);
            }

            // The interstitial counting below runs only when sign data exists, signing is not
            // finished, today is not marked as signed (any daily entry that is today with
            // is_signed 1 counts as signed) and the pop switch is on.
            if (signInfoBean != null && !signInfoBean.getSigned_finish() && isSignToday==false && userInfo.isSign_pop_switch()) {

                // 自动弹出签到弹窗的计数
                int skip = SpUtils.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                // The counter is kept in preferences, so it survives restarts. When the configured
                // interval changes, counting starts again; for example, a stored 3 and a new value
                // of 5 reset skip to 0, and the increment then makes it 1.
                int hb = SpUtils.getInt("KEY_BEFORE_QQDTCTCCPNUM", 0);
                if (hb != qdtctcCpNum) {
                    // 次数配置变化时重新计数
                    skip = 0;
                    SpUtils.putInt("KEY_BEFORE_QQDTCTCCPNUM", qdtctcCpNum);
                }
                skip += 1;
                // Counts successful sign-ins and shows the interstitial on every qdtctcCpNum-th
                // one. With 3, the counts 1 and 2 are stored, and the third resets the count to 0
                // and shows the ad. With 0 the ad never shows, but the count keeps rising.
                if (qdtctcCpNum > 0 && skip == qdtctcCpNum) {
                    SpUtils.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                    // Interstitial at position 1015. The first callback does nothing, and each of
                    // the other two schedules reloadIfNeeded 200 ms later.
                    AdLauncher.showInterstitialAd(activity, 1015, integer -> null,
                            integer -> postRefreshAfterSign(integer),
                            integer -> postRefreshAfterWithdraw(integer));
                    return true;
                } else {
                    SpUtils.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", skip);
                }
            }
            return false;

        }
    }

    /**
     * Ignores its argument and returns null as Kotlin Unit. postRefreshAfterWithdraw below does
     * the same thing.
     */
    private Unit postRefreshAfterSign(Integer integer) {
        rootView.postDelayed(this::reloadIfNeeded, 200);
        return null;
    }

    private Unit postRefreshAfterWithdraw(Integer integer) {
        rootView.postDelayed(this::reloadIfNeeded, 200);
        return null;
    }

    /**
     * 领取红包奖励
     * @param data
     * @return
     */
    private Unit showRedRewardResult(RedRewardResultBean data) {
        // Setting the flag first means onVisible resumes the sign-in flow after the fragment
        // closes. If Gson serialisation throws, the fragment receives an empty string, with 2 as
        // the source type.
        pendingRewardFragment = true;
        String resultJson = "";
        try {
            // 把 RedRewardResultBean 转成 json 字符串
            resultJson = gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle args = new Bundle();
        args.putString("reward_take_red_result", resultJson);
        args.putInt("from_type_reward_result", 2);
        BaseReplaceFragmentActivity.replaceFragment(new RedRewardResultFragment(), activity, args);
        return null;
    }

    /**
     * 关闭签到奖励弹窗后的处理，确认后打开内部开屏页
     * @return
     */
    private Unit closeSignDialog() {
        // Returns null as Kotlin Unit. The splash screen opens only if the user confirms.
        DialogHelper.showConfirm(activity, "关闭签到奖励弹窗", () -> openSplash());
        return null;
    }

    /**
     * Reward video at position 1067 with type 5000. Its completion arrives as a RewardTypeEvent,
     * which onContinueEvent handles.
     */
    private Unit showVideoReward() {
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(1067);
        param.setType(5000);
        AdLauncher.launchRewardVideo(activity, param);
        return null;
    }

    /**
     * When the success dialog's callback runs, it posts UpgradeEvent(true), so a withdrawal from
     * the target dialog also ends in the upgrade check.
     */
    private Unit showWithdrawSuccess(String data) {
        WithdrawSuccessDialog.show(activity, data, 4, 0, (v) -> {
            AppLog.i("升级版本6666","");
            EventBus.getDefault().post(new UpgradeEvent(true));
            return null;
        });
        return null;
    }

    /**
     * Events that are null or not successful are ignored. When showSignInDialogIfNeeded shows
     * something, the reload is left to that path; otherwise reloadIfNeeded runs 200 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        if (event == null || !event.isSuccess() || showSignInDialogIfNeeded()) {
            return;
        }
        rootView.postDelayed(this::reloadIfNeeded, 200);
    }

    /**
     * The event only triggers the update. The new gold amount is read from the KEY_USER_GOLD
     * preference string, not from the event, and written into the header before row 0 is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event != null) {
            // 更新金币
            if (dataList != null && !dataList.isEmpty()) {
                Object item = dataList.get(0);
                if (item instanceof HomeMainUserInfo) {
                    HomeMainUserInfo info = (HomeMainUserInfo) item;
                    HomeMainUserDataBean dataBean = info.getData();
                    if (dataBean != null) {
                        dataBean.setGold(NumberUtils.parseIntOrZero(SpUtils.getString("KEY_USER_GOLD", "0")));
                        if (adapter != null) {
                            adapter.notifyItemChanged(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Position 1067 shows progress for the stored daily task. For example, need 5 and finished 2
     * gives 3 after the +1, so the toast says two videos remain. Need 5 and finished 4 gives 5,
     * the completion message and the splash screen. The min cap keeps need 5 and finished 5 at 5.
     * A need of 0 shows no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(RewardTypeEvent event) {
        if (event == null || isActivityUnavailable()) {
            return;
        }

        if (event.getPosition() == 1067) {
            // 提示剩余需要观看的视频数
            if (pendingTask != null) {
                int totalNeed = pendingTask.getNeed_num();
                int finishNum = pendingTask.getFinish_num();

                // 防止越界
                finishNum = Math.min(finishNum + 1, totalNeed);

                if (totalNeed > 0 && finishNum > 0) {
                    int remain = totalNeed - finishNum;
                    String msg = totalNeed == finishNum
                            ? "任务已完成，可以去提现啦~"
                            : "再看" + remain + "个视频可提现";

                    ToastUtils.show(msg);

                    if (totalNeed == finishNum) {
                        Intent intent = new Intent(activity, InnerSplashActivityNew.class);
                        intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 10);
                        activity.startActivity(intent);
                    }
                }
            }
            // The page reloads after every position-1067 result, even when no task is stored.
            loadHomeData();
        }else if (event.getPosition() == HomeEvents.COIN_REWARD) {
            // A coin reward result only asks the presenter to fetch data again, without going
            // through loadHomeData.
            homeController.fetchData();
        }
    }

    /**
     * Pull-to-refresh posts TabConfigEvent and requests load type 1. The spinner stops in
     * onDataLoaded or onLoadError.
     */
    @Override
    public void onRefresh() {
        if (homeController == null) {
            return;
        }
        //活动配置
        EventBus.getDefault().post(new TabConfigEvent());
        homeController.loadPageData(1);
    }

    /**
     * True when there is no activity or when it is finishing or destroyed. The event handlers use
     * it to avoid showing UI on a screen that is going away.
     */
    private boolean isActivityUnavailable() {
        return activity == null
                || (activity instanceof Activity && (activity.isFinishing() || activity.isDestroyed()));
    }

    /**
     * Casts the activity to HomeActivity, so this works only when that is the host; any other host
     * causes a ClassCastException.
     */
    private void showAwardDialog(final String imageType) {
        HomeActivity homeActivity = (HomeActivity) activity;

        XPopup.Builder xPopup = new XPopup.Builder(homeActivity);

        BasePopupView view = new ADTransitionDialog(homeActivity, homeActivity.getString(R.string.sending_award_for_you), new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Only the "coin" type launches a video, at COIN_REWARD with type 5000. Any other
                // type just closes the popup.
                if ("coin".equals(imageType)) {
                    RewardVideoParam rewardVideoParam = new RewardVideoParam();
                    rewardVideoParam.setPosition(HomeEvents.COIN_REWARD);
                    rewardVideoParam.setType(5000);
                    AdLauncher.launchRewardVideo(activity, rewardVideoParam);
                }
                return null;
            }
        });

        xPopup.asCustom(view);
        view.show();
    }


    /**
     * Retries once after a failed load. The flag is cleared before loading, so repeated calls do
     * not stack up requests while one is in flight.
     */
    public void reloadIfPending() {
        if (needRefresh) {
            needRefresh = false;
            loadHomeData();
        }
    }

    /**
     * Does nothing while HomeActivity.refreshState is non-zero; onLoadError resets that state to
     * 0.
     */
    private void reloadIfNeeded() {
        if (HomeActivity.refreshState != 0) {
            return;
        }
        onSignTask(null);
    }

    /**
     * Returns when sytxcs is 0. Otherwise it shows the latest withdraw sheet on the HomeActivity's
     * fragment manager, which again needs that cast to succeed.
     */
    public void openExtraWithdraw() {
        if (AppConfig.appConfig.getSytxcs() == 0) {
            return;
        }
        WithdrawExtraDialogFragment.obtainInstance().showLatest(((HomeActivity) activity).getSupportFragmentManager());
    }

    /**
     * Acts only when handleDataResult has set lastRequestType to 1, and then sets it to -1, so
     * each request is handled once. When the user is not a target, it posts UpgradeEvent(true).
     * When the user is a target, the withdraw dialog is shown, and both its success and close
     * paths end in UpgradeEvent(true).
     */
    public void checkRtaTarget() {
        if (!AppConfig.appConfig.isIs_rta_target()) {
            if(homeController.lastRequestType==1){
                AppLog.i("升级版本888","");
                EventBus.getDefault().post(new UpgradeEvent(true));
                homeController.lastRequestType =-1;
            }
            return;
        }
        if(homeController.lastRequestType==1){
                TargetWithdrawDialog.show(activity, (data) -> {
                    return showWithdrawSuccess(data);
                }, () -> {
                    AppLog.i("升级版本7777","");
                    EventBus.getDefault().post(new UpgradeEvent(true));
                    return null;
                });
            homeController.lastRequestType =-1;
        }
    }


    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    public View getRootView() {
        return rootView;
    }

    public void onResume() {

    }


    public void onPause() {
    }

    public void onDestroyView() {

    }

    /**
     * Handles a pending type-1 request the same way as the non-target path of checkRtaTarget: it
     * posts UpgradeEvent(true) and marks the request as handled with -1.
     */
    public void handleUpgradeState() {
        if(homeController.lastRequestType==1){
            AppLog.i("升级版本999","");
            EventBus.getDefault().post(new UpgradeEvent(true));
            homeController.lastRequestType =-1;
        }
    }

    public void onStop() {

    }

    /**
     * Clears the handler, unregisters from EventBus and cancels all four timers.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
            EventBus.getDefault().unregister(this);
            stopVideoTimer();
            stopHeaderTimer();
            stopStepTimer();
            stopTaskTimer();
    }

    /**
     * Each call handles at most one flag, and pendingOpenSplash goes first. If both are set,
     * pendingRewardFragment waits for the next call.
     */
    public void onVisible() {
        AppLog.i(TAG, "onVisible");

        // The reposted event goes back through onSignIn. Because signDialogShown is now true,
        // showSignInDialogIfNeeded takes the interstitial counting branch instead of reopening the
        // dialog.
        if (pendingOpenSplash) {
            pendingOpenSplash = false;
            EventBus.getDefault().post(new SignInEvent(true));
        } else if (pendingRewardFragment) {
            pendingRewardFragment = false;
            EventBus.getDefault().post(new SignInEvent(true));
        }
    }



}
