/*
 * Hosts the main screen. onCreate registers with EventBus, permits network on the main thread,
 * seeds the sign-in count when SignInSettings.isEnabled(34) is false, inflates the layout, builds
 * the bottom navigation bar from an empty config, and places HToolSportsFragment in web_container.
 * A TabConfigEvent on the main thread triggers a throttled load through a lazily created TabModel.
 * onSuccess, the ModelCallback entry, rebuilds the bar, but only when the presenter reports
 * changed tabs. videoPosition then drives the video tab's hint point as tabs are selected.
 */
package com.garrilix.lyjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.ActivityBackEvent;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.lyjb.R;
import com.garrilix.lyjb.fragment.HToolSportsFragment;
import com.garrilix.walk.home.model.TabModel;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickThrottle;
import unnamed.AppLog;
import unnamed.ModelCallback;
import unnamed.SignInSettings;
import unnamed.SpUtils;
import unnamed.ToolTabHelper;
import unnamed.UidManager;

public class MainActivity extends FragmentActivity implements ModelCallback<TabConfigList>, EasyNavigationBar.OnTabClickListener {

    private ToolTabHelper presenter;
    private EasyNavigationBar navigationBar;
    private TabModel tabModel;
    /**
     * -1 means the last config had no tab with id 4; findTabPositions resets it before every scan.
     */
    private int newsPosition = -1;  // 资讯位置，初始化为无效值
    /**
     * -1 means there is no tab with id 3, and updateSelectedTab does nothing while it stays -1.
     */
    private int videoPosition = -1;  // 视频位置，初始化为无效值
    /**
     * Set to false by the first setupNavigationBar call, made from initViews with an empty list.
     * After that, a rebuild happens only when presenter.setupTabs returns true.
     */
    private boolean isFirstLoad = true;  // 标记是否首次加载

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity here. It only
        // broadcasts ActivityBackEvent, and subscribers decide what happens.
        EventBus.getDefault().post(new ActivityBackEvent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy, or EventBus keeps
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        // 开启 StrictMode 网络权限
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .permitNetwork()
                        .build());

        // 加载签到
        if (!SignInSettings.isEnabled(34)) {
            // Runs only when SignInSettings.isEnabled(34) is false, and before any view exists.
            SpUtils.put("KEY_TOOL_SIGN_IN_COUNT", SignInSettings.getSignInValue());
        }

        // Must come before initViews, which finds R.id.navigationBar. If it ran earlier,
        // navigationBar would be null and setupNavigationBar would return at once.
        setContentView(R.layout.activity_market);

        initViews();

        AppConfig.INSTANCE.setEnabled(true);

        // 添加Fragment到FrameLayout中
        try {
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // where commit() would throw IllegalStateException. Any exception is caught and
            // printed, so onCreate still completes.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_container, new HToolSportsFragment())
                    .commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus stops delivering TabConfigEvent to this activity.
        EventBus.getDefault().unregister(this);
    }


    private String TAG = "JLMainActivity";

    /**
     * 收到Tab配置事件后重新请求配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent event) {
        // Events that arrive while the activity is finishing or destroyed are dropped.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
            if (event != null) {
                loadTabConfig();
            }
    }

    public void loadTabConfig() {
        // When the throttle refuses, the event is dropped and nothing is queued for later.
        boolean canRequest = ClickThrottle.canRequestTabConfig();
        if (canRequest) {
            String currentUid = UidManager.getInstance().getUid();
            // The model is created on the first allowed request, with this activity passed in, and
            // reused after that.
            if (this.tabModel == null) {
                this.tabModel = new TabModel(this);
            }
            this.tabModel.loadConfig(currentUid);
        }
    }

    /**
     * 更新选中位置
     * @param selectedPosition 当前选中的位置
     */
    private void updateSelectedTab(int selectedPosition) {
        // Selecting the video tab clears its hint point, and selecting any other tab shows it. For
        // example, with the video tab at 2, selecting 0 shows the point at 2, and selecting 2
        // clears it.
        if (navigationBar != null && videoPosition != -1) {
            if (selectedPosition == videoPosition) {
                navigationBar.setHintPoint(videoPosition, false);

            } else {
                navigationBar.setHintPoint(videoPosition, true);
            }
        }
    }

    @Override
    public void onSuccess(TabConfigList data, int code) {
        // A late response, or a null one, leaves the bar unchanged.
        if (!isFinishing() && !isDestroyed() && data != null) {
            Log.d("TabHelp", "onLoadDataSuccess changeNavigationBar ");
            changeNavigationBar(data);
        }
    }

    @Override
    public void onError(String errMsg, int status) {
        // Errors are only logged, and the bar keeps its current tabs.
        Log.e(TAG, "errMsg = " + errMsg + " status = " + status);
    }

    @Override
    public boolean onTabSelectEvent(View v, int position) {
        updateSelectedTab(position);
        return false;
    }

    @Override
    public boolean onTabReSelectEvent(View v, int position) {
        return false;
    }

    private void changeNavigationBar(TabConfigList data) {
        setupNavigationBar(data);
    }

    private void findTabPositions(TabConfigList data) {
        // Both positions are reset first, so a config without a video or news tab leaves -1
        // instead of positions left over from the previous config.
        videoPosition = -1;  // 视频位置，初始化为无效值
        newsPosition = -1;   // 资讯位置，初始化为无效值
        if(data == null || data.getList() == null) return;
        List<TabBean> tabList = data.getList();
        if(tabList.isEmpty()) return;
        for (int i = 0; i < tabList.size(); i++) {
            TabBean tab = tabList.get(i);
            if (tab == null) continue;
            // If several tabs share id 3, the loop keeps overwriting, so the last one wins; the
            // same holds for id 4.
            if (tab.getId() == 3) {
                videoPosition = i;
            } else if (tab.getId() == 4) {
                newsPosition = i;
            }
        }
        AppLog.d(TAG,"VideoPosition = " + videoPosition + " NewsPosition = " + newsPosition);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        presenter = new ToolTabHelper();
        navigationBar = findViewById(R.id.navigationBar);
        //先新建一个空的TabConfigList
        TabConfigList data = new TabConfigList();
        // A null list leaves both positions at -1. The first build still runs because isFirstLoad
        // is true.
        data.setList(null);
        setupNavigationBar(data);
    }


    /**
     * 设置导航栏样式
     * @param data TabConfigList数据
     */
    private void setupNavigationBar(TabConfigList data) {
        // Returns without doing anything until initViews has set both the bar and the presenter.
        if(navigationBar == null || presenter == null) return;
        // 只在首次加载时或数据有变化时更新
        if (isFirstLoad || presenter.setupTabs(data)) {
            // Because of ||, setupTabs is not called on the first load. Afterwards, a false return
            // from it takes the else branch and skips the rebuild.
            isFirstLoad = false;
        } else {
            return; // 如果没有变化，不重新设置
        }
        //记录视频和资讯的位置
        findTabPositions(data);
        // The config is set on the presenter before the tab texts, icons and fragments are read
        // from it below.
        presenter.setConfigList(data);
        // Every option below is set between defaultSetting and build at the end.
        navigationBar.defaultSetting();
        navigationBar.titleItems(presenter.getTabTexts());
        navigationBar.normalIconItems(presenter.getNormalIcons());
        navigationBar.selectIconItems(presenter.getSelectIcons());
        navigationBar.fragmentList(presenter.getFragments());
        navigationBar.fragmentManager(getSupportFragmentManager());
        navigationBar.iconSize(22);
        navigationBar.tabTextSize(12);
        navigationBar.ℬ(12);
        navigationBar.ტ(true);
        navigationBar.ᅀ(2);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so these
        // literals must stay valid hex colors.
        navigationBar.normalTextColor(Color.parseColor("#C4C4C4"));
        navigationBar.selectTextColor(Color.parseColor("#28D594"));
        navigationBar.scaleType(ImageView.ScaleType.CENTER_INSIDE);
        navigationBar.navigationBackground(Color.parseColor("#FFFFFF"));
        navigationBar.setOnTabClickListener(this);
        navigationBar.smoothScroll(false);
        navigationBar.canScroll(true);
        navigationBar.ὼ(0);
        navigationBar.navigationHeight(50);
        navigationBar.lineHeight(2);
        navigationBar.lineColor(Color.parseColor("#e5e5e5"));
        navigationBar.hasPadding(true);
        navigationBar.hintPointLeft(-3);
        navigationBar.hintPointTop(-3);
        navigationBar.hintPointSize(6);
        navigationBar.msgPointLeft(-10);
        navigationBar.msgPointTop(-10);
        navigationBar.msgPointTextSize(9);
        navigationBar.msgPointSize(18);
        navigationBar.setMsgPointColor(Color.parseColor("#F75758"));
        navigationBar.setMsgPointMoreRadius(5);
        navigationBar.setMsgPointMoreWidth(50f);
        navigationBar.setMsgPointMoreHeight(40f);
        navigationBar.ᔬ(2);
        navigationBar.setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {
                        // Once tabs load, position 0 is treated as selected, so the video hint
                        // shows unless the video tab is first.
                        updateSelectedTab(0);
                    }
                });
        navigationBar.build();
    }
}
