/*
 * Builds a scrollable "me" page from an inflated layout, a MultiTypeAdapter with one binder per
 * item class, and a pull-to-refresh container. onCreateView must run first: it creates the feature
 * list, adapter and views, registers this object on EventBus and schedules a first refresh 200 ms
 * later. onRefresh asks the presenter for page 1. onDataLoaded and onLoadError then update the
 * item list, the empty view and the page counter. filterFeatures moves most feature entries out of
 * the displayed list into features, which openUserSettings hands to the settings screen. EventBus
 * events refresh the gold shown in the first item, or flag a WeChat sync that triggers one refresh
 * on the next onResume; unregisterEvents undoes the registration.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.HomeEvents;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.utils.GoldUtils;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkMeFragment implements PullRefreshLayout.OnRefreshListener {
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout gamesCenterView;
    private MultiTypeAdapter adapter;
    /**
     * Latest loaded items, minus the features moved out by filterFeatures; onDataLoaded passes
     * this list to the adapter.
     */
    private List<Object> dataList= new ArrayList<>();
    private XLinearLayoutManager layoutManager;
    /**
     * Set by onSynWeChatEvent and cleared by onResume, so each sync causes at most one refresh.
     */
    private boolean wechatSynced;
    /**
     * Reset to 1 by onRefresh and incremented after each non-empty load; onRefresh always passes 1
     * to the presenter.
     */
    private int page =1;
    private Context context;
    private HomePresenter presenter;
    /**
     * Null until onCreateView. filterFeatures is reached only through onDataLoaded, which returns
     * early while the adapter is null; because both are created together, features is set whenever
     * it runs.
     */
    private List<HomeMeFeatures.DataBean.ListBean> features;
    private View rootView;
    private CompleteListener listener;
    private static final String TAG="\u113d";




    /**
     * Only stores its arguments; no view exists until onCreateView is called.
     */
    public WalkMeFragment(Context context,HomePresenter presenter,CompleteListener listener) {
        this.context=context;
        this.presenter=presenter;
        this.listener=listener;

    }

    private  void  showEmptyView(){
        if(emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    private  void hideEmptyView(){
        if(emptyView!=null){
            emptyView.setVisibility(View.GONE);
        }
    }

    private  void  hideLoading(){
        if(loadingBar!=null){
            loadingBar.setVisibility(View.GONE);
        }
    }


    /**
     * Clears features, then moves every feature entry except five fixed titles (user agreement,
     * privacy policy, about us, version update, contact support) from dataList into features.
     * Example: [userInfo, A, user agreement, B] leaves dataList as [userInfo, user agreement],
     * with that entry marked first, and features as [A, B].
     */
    private void filterFeatures(){
        if(dataList==null||dataList.isEmpty()) return;
        features.clear();
        // The loop walks a snapshot, so removing entries from dataList does not shift the indices
        // being iterated.
        CopyOnWriteArrayList<Object> copyData=new CopyOnWriteArrayList<>(dataList);
        for (int i = 0; i < copyData.size(); i++) {
            Object item =copyData.get(i);
            if(item instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean data = (HomeMeFeatures.DataBean.ListBean) item;
                if ("用户协议".equals(data.getText())||"隐私政策".equals(data.getText())||"关于我们".equals(data.getText())||"版本更新".equals(data.getText())||"联系客服".equals(data.getText())) {
                    if( "用户协议".equals(data.getText())){data.setFirst(true);}
                    continue;
                }

                features.add(data);
                // remove(Object) drops the first entry equal to item.
                dataList.remove(item);
            }
        }
    }

    /**
     * Uses the event only as a signal: the gold value is read from SpUtils under "KEY_USER_GOLD",
     * defaulting to "0". Only a HomeMeUserInfo at position 0 is updated, and only that row is
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null) return;
        if(dataList==null || dataList.isEmpty()) return;
        Object homeMeUserInfo = dataList.get(0);
        if(homeMeUserInfo instanceof HomeMeUserInfo) {
            HomeMeUserInfo.DataBean dataBean = ((HomeMeUserInfo) homeMeUserInfo).getData();
            if (dataBean == null) return;
            String gold = SpUtils.INSTANCE.getString("KEY_USER_GOLD","0");
            long goldLong = GoldUtils.parseGold(gold);
            dataBean.setGold(goldLong);
            if(adapter!=null){
                adapter.notifyItemChanged(0);
            }
        }


    }

    /**
     * Hides the loading and empty views before reloading. If the presenter is null, nothing is
     * requested and no TabConfigEvent is posted.
     */
    @Override
    public void onRefresh() {
        page = 1;
        hideLoading();
        hideEmptyView();
        if(presenter==null) return;
        presenter.onStart() ;
        presenter.onRefresh(page);
        EventBus.getDefault().post(new TabConfigEvent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event == null) return;
        if(event.isSynWeChat()){
            wechatSynced=true;
            AppLog.d(TAG,"onSynWeChatEvent");
        }
    }

    /**
     * Stops the pull spinner and shows the empty view only when the adapter holds no items, so a
     * failed refresh keeps the previous content on screen.
     */
    public void onLoadError(String msg){
        hideLoading();
        if(refreshLayout!=null)refreshLayout.setRefreshing(false);
        if(adapter!=null){
            List<?> adapterList = adapter.getItems();
            if(adapterList==null||adapterList.isEmpty()){
                showEmptyView();
            }else  {
                hideEmptyView();
            }

        }
        AppLog.e(TAG,msg);
    }
    /**
     * A non-empty result replaces the whole list, filters out features and advances page. A null
     * or empty result keeps the current items; it shows the empty view only if the adapter list is
     * non-null and empty.
     */
    public void onDataLoaded(List<Object> objects) {
        hideLoading();
        if(refreshLayout!=null)refreshLayout.setRefreshing(false);
        if(adapter==null) {
            return;
        }
        if(objects!=null&&!objects.isEmpty()){
            dataList.clear();
            dataList.addAll(objects);
            filterFeatures();
            AppConfig.INSTANCE.markLoaded();
            hideEmptyView();
            // The adapter must hold the new list before notifyDataSetChanged redraws it.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            page++;
        } else {
            List<?> adapterList = adapter.getItems();
            if(adapterList!=null&&adapterList.isEmpty()){
                showEmptyView();
            }
        }

    }


    public View getGamesCenterView() {
        return gamesCenterView;
    }

    /** The page, once onCreateView has built it. */
    public View getView() {
        return rootView;
    }

    /**
     * If context is null, nothing is built and getView keeps returning null. Each item class is
     * registered with the binder that draws it.
     */
    public void onCreateView(Bundle savedInstanceState){
        if(context==null)return;
        rootView=LayoutInflater.from(context).inflate(R.layout.home_me_view,null);
        features=new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMeUserInfo.class,new UserInfoBinder(listener));
        adapter.register(HomeBannerInfo.class, new HomeBannerAdapter());
        adapter.register(HomeTask.DataBean.ListBean.class,new TaskBinder(HomeEvents.TASK_CLICK,1));
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new HomeMeFeatureAdapter());
        adapter.register(HomeMeDivider.class, new DividerBinder());
        adapter.register(HomeMeCompany.class, new CompanyBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeImageAdTask.class, new ImageAdTaskViewBinder());

        gamesCenterView=rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView=rootView.findViewById(R.id.empty_view);
        loadingBar=rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 禁用条目动画
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        // Runs through the root view's message queue, so the first load happens on the main thread
        // after a 200 ms delay.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 页面创建后自动加载一次数据
                onRefresh();
            }
        },200);
        // Tapping the empty view retries the load, at a rate limited by
        // ClickThrottle.canClickQuick.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickThrottle.canClickQuick()){
                    onRefresh();
                }

            }
        });
        // Must be balanced by unregisterEvents; otherwise this object keeps receiving events.
        EventBus.getDefault().register(this);

    }


    /**
     * Consumes the flag set by onSynWeChatEvent before refreshing, so a later resume does not
     * reload again.
     */
    public void onResume(){
        if(wechatSynced){
            wechatSynced=false;
            onRefresh();
        }
    }
    public void onPause(){
    }
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes features as a Serializable extra under "HomeMeFeaturesList". The cast relies on the
     * ArrayList created in onCreateView; before onCreateView runs, the extra is null.
     */
    public void  openUserSettings(){
        Intent intent=new Intent(context, UserSettingActivity.class);
        intent.putExtra("HomeMeFeaturesList", (Serializable)features);
        context.startActivity(intent);
    }



}
