/*
 * Binds the home screen's header item in a multitype RecyclerView list from a HomeMainUserInfo:
 * the step count, gold balance, user ID, a red-packet countdown, up to four task slots and an ad
 * view. onBindViewHolder copies the item's data into TopViewHolder fields (slot tasks, clickable
 * flags, sign task, listener). The holder's onClick later reads those fields to decide whether to
 * show a toast, call the HomeTaskListener, post an EventBus event or start an activity. Task slots
 * get a repeating shake that is restarted on bind and on reattach. The countdown's remaining time
 * is saved when its view detaches and restarted from that value when it attaches again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.GetTaskListEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.StepWithdrawEvent;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.event.HomeEvents;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.utils.SignUtils;
import com.garrilix.walk.utils.TimeUtils;
import com.garrilix.walk.widget.TuiAAdView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The activity and withdraw launcher are static, so every instance of this binder and every holder
 * share whatever the most recent constructor call passed in.
 */
public class HomeMainTopBinder extends ItemViewBinder<HomeMainUserInfo, HomeMainTopBinder.TopViewHolder> {

    /**
     * Copied into each holder on every bind; the holder calls it for header tasks, for signing in
     * and for refresh requests.
     */
    private HomeTaskListener listener;

    private static String logTag = "MainFlowTopItemViewBinder";
    /**
     * Set by the constructor and used during bind to load drawables, so a binder must be
     * constructed before any item is bound.
     */
    private static Activity activity;
    /**
     * The holder's withdraw click launches through this launcher, so the result is delivered to
     * whoever registered it.
     */
    private static ActivityResultLauncher<Intent> withdrawLauncher;
    /**
     * Kept per binder instance, so the "cashicon-show" analytics event is sent at most once per
     * binder, however many binds show a "zfblxj" task.
     */
    private boolean hasShownCashIcon = false;

    public HomeMainTopBinder(HomeTaskListener listener, Activity activity, ActivityResultLauncher<Intent> launcher) {
        this.listener = listener;
        this.activity = activity;
        this.withdrawLauncher = launcher;
    }

    /**
     * Null-safe wrapper used before a shake starts, so that any earlier animation on the view is
     * cancelled first.
     */
    private void clearAnimation(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull TopViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.taskLayLeftTop.isShown()) {
            startShakeAnimation(holder, holder.taskLayLeftTop);
        }
        if (holder.taskLayLeftBottom.isShown()) {
            startShakeAnimation(holder, holder.taskLayLeftBottom);
        }
        if (holder.taskLayRightTop.isShown()) {
            startShakeAnimation(holder, holder.taskLayRightTop);
        }
    }

    /**
     * Creates the holder's TranslateAnimation on first use and shares it among all of its slots:
     * it moves 15 px down over 500 ms, reverses, and repeats forever. A view that is already
     * running this exact animation (started and not ended) is left alone, so repeated binds do not
     * restart the motion from its first frame.
     */
    void startShakeAnimation(TopViewHolder holder, View imageView) {
        if (imageView == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.shakeAnimation == null) {
            // X stays fixed; Y goes from 0 to 15 pixels, because TranslateAnimation with plain
            // float arguments uses absolute pixel deltas.
            holder.shakeAnimation = new TranslateAnimation(0, 0, 0, 15);
            holder.shakeAnimation.setDuration(500);
            holder.shakeAnimation.setRepeatMode(Animation.REVERSE);
            holder.shakeAnimation.setRepeatCount(Animation.INFINITE);
        }

        // This is an identity check, so only the holder's own shared animation counts as already
        // running.
        if (imageView.getAnimation() == holder.shakeAnimation) {
            // 动画已在运行，无需重新设置
            if (imageView.getAnimation().hasStarted()
                    && !imageView.getAnimation().hasEnded()) {
                return;
            }
        }
        // 清除可能存在的旧动画
        clearAnimation(imageView);
        // 设置新动画
        imageView.startAnimation(holder.shakeAnimation);
    }

    @Override
    protected void onBindViewHolder(@NonNull TopViewHolder holder, @NonNull HomeMainUserInfo item) {
        AppLog.log(logTag, "onBindViewHolder  ");
        HomeMainUserDataBean userInfo = item.getData();

        Log.e("devlog","客服url:"+(userInfo == null ? null : userInfo.getKf_url()));
        if (userInfo == null) {
            return;
        }
        // The button text is parsed as compact HTML and replaced only when the string is
        // non-empty, so an empty value leaves the previous text.
        String loginBtnText = userInfo.getKspzglq_btn_text();
        if (!TextUtils.isEmpty(loginBtnText)) {
            holder.clickGetGoldTv.setText(Html.fromHtml(loginBtnText, Html.FROM_HTML_MODE_COMPACT));
        }

        // A value of 0 puts an ad icon at the start of the button and any other value clears it.
        // The click handler checks separately for 1 when it chooses the event to post.
        int rewardAdSwitch = AppConfig.appConfig.getStepRewardAdSwitch();//是否开启步数激励广告开关

        Drawable adDrawable = null;
        if (rewardAdSwitch == 0) {
            adDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.mipmap.home_big_btn_ad, null);
            if (adDrawable != null) {
                // The drawable is given bounds from its minimum size because
                // setCompoundDrawablesRelative draws with the drawable's existing bounds.
                adDrawable.setBounds(0, 0, adDrawable.getMinimumWidth(), adDrawable.getMinimumHeight());
            }
        }
        holder.clickGetGoldTv.setCompoundDrawablesRelative(adDrawable, null, null, null);
        // Without an icon the text is fully centered. With an icon it is centered only vertically,
        // so the icon stays at the start.
        holder.clickGetGoldTv.setGravity(adDrawable == null ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        // The step sum is formatted into a string resource, and the result is parsed as HTML
        // before it is shown.
        String stepSum = holder.itemView.getContext().getString(R.string.home_step_count, item.getStepSum());
        holder.stepCountTv.setText(Html.fromHtml(stepSum));

        // The holder fields are refreshed on every bind so that later clicks act on the latest
        // item, not on the one the holder was created for.
        holder.listener = this.listener;
        holder.userInfo = item;
        holder.signTask = item.getHomeSignTask();
        holder.uidTv.setText("ID:" + UidManager.getInstance().getUid());
        // The luck red-packet counts down the server's remaining seconds, as the attach callback
        // does for a saved time.
        if (userInfo.getSqhbResiduetime() > 0) {
            // The server value is in seconds and CountdownView takes milliseconds. The 1000L keeps
            // the product a long, so 120 becomes 120000 ms. A value of zero or less leaves the
            // countdown as it was.
            holder.countDownView.start(userInfo.getSqhbResiduetime() * 1000L);
        }

        AppLog.log(logTag, "holder.mCoinCount = " + holder.coinCount + " data.getGold() = " + userInfo.getGold());
        // setText runs only when the balance differs from the last bound value held in coinCount,
        // which skips a redundant text update on rebinds with the same gold.
        if (holder.coinCount != userInfo.getGold()) {
            holder.userGoldTv.setText(userInfo.getGold() + "");
        }
        holder.coinCount = userInfo.getGold();

        List<MainHeaderTaskBean> taskList = item.getTaskBeanList();
        // The visible slots follow the task count: 1 shows left-top; 2 adds left-bottom; 3 adds
        // right-top; 4 or more shows all four. A null or empty list skips this block, so the
        // visibilities from the last bind stay.
        if (taskList != null && !taskList.isEmpty()) {
            int taskCount = taskList.size();
            if (taskCount == 0) {
                //0个
                holder.taskLayLeftTop.setVisibility(View.GONE);
                holder.taskLayLeftBottom.setVisibility(View.GONE);
                holder.taskLayRightTop.setVisibility(View.GONE);
                holder.taskLayRightBottom.setVisibility(View.GONE);
            } else if (taskCount == 1) {
                //1个
                holder.taskLayLeftTop.setVisibility(View.VISIBLE);
                holder.taskLayLeftBottom.setVisibility(View.GONE);
                holder.taskLayRightTop.setVisibility(View.GONE);
                holder.taskLayRightBottom.setVisibility(View.GONE);

            } else if (taskCount == 2) {
                //2个
                holder.taskLayLeftTop.setVisibility(View.VISIBLE);
                holder.taskLayLeftBottom.setVisibility(View.VISIBLE);
                holder.taskLayRightTop.setVisibility(View.GONE);
                holder.taskLayRightBottom.setVisibility(View.GONE);
            } else if (taskCount == 3) {
                //3个
                holder.taskLayLeftTop.setVisibility(View.VISIBLE);
                holder.taskLayLeftBottom.setVisibility(View.VISIBLE);
                holder.taskLayRightTop.setVisibility(View.VISIBLE);
                holder.taskLayRightBottom.setVisibility(View.GONE);
            } else {
                //4个
                holder.taskLayLeftTop.setVisibility(View.VISIBLE);
                holder.taskLayLeftBottom.setVisibility(View.VISIBLE);
                holder.taskLayRightTop.setVisibility(View.VISIBLE);
                holder.taskLayRightBottom.setVisibility(View.VISIBLE);
            }
        }

        if (taskList != null && !taskList.isEmpty()) {
            // The list index picks the slot (0 left-top, 1 left-bottom, 2 right-top, 3
            // right-bottom). Indexes past 3 match no case and are ignored.
            for (int i = 0; i < taskList.size(); i++) {
                MainHeaderTaskBean task = taskList.get(i);
                switch (i) {
                    case 0:
                        // A "zfblxj" task gets the zfb background and shows the guide view, while
                        // any other type gets the wechat background and hides the guide.
                        if ("zfblxj".equals(task.getType())) {

                            //限时支付宝引导
                            holder.taskGuideLeftTop.setVisibility(View.VISIBLE);
                            holder.taskGoldLeftTop.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                        } else {
                            holder.taskGuideLeftTop.setVisibility(View.GONE);
                            holder.taskGoldLeftTop.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                        }
                        holder.leftTopTask = task;
                        // Times above 1 mean the slot is cooling down. The label shows the
                        // duration (times × 1000 ms, for example 90 gives formatDuration(90000))
                        // and clicks only show a toast. Times of 0 or 1 show the task name and
                        // leave the slot clickable.
                        if (task.getTimes() > 1) {
                            holder.leftTopClickable = false;
                            holder.taskNameLeftTop.setText(TimeUtils.formatDuration(task.getTimes() * 1000));
                        } else {
                            holder.leftTopClickable = true;
                            holder.taskNameLeftTop.setText(task.getName());
                        }
                        // This runs after the type check, so the guide shown for a "zfblxj" task
                        // is hidden again when no claims remain or the slot is cooling down.
                        if (task.getRemain_num() <= 0 || task.getTimes() > 1) {
                            //如果当日领取已经达到上限,就不显示引导
                            holder.taskGuideLeftTop.setVisibility(View.GONE);
                        }
                        holder.taskLayLeftTop.setVisibility(View.VISIBLE);
                        startShakeAnimation(holder, holder.taskLayLeftTop);
                        break;
                    case 1:
                        if ("zfblxj".equals(task.getType())) {
                            holder.taskGoldLeftBottom.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                        } else {
                            holder.taskGoldLeftBottom.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                        }
                        holder.leftBottomTask = task;
                        if (task.getTimes() > 1) {
                            holder.leftBottomClickable = false;
                            holder.taskNameLeftBottom.setText(TimeUtils.formatDuration(task.getTimes() * 1000));
                        } else {
                            holder.leftBottomClickable = true;
                            holder.taskNameLeftBottom.setText(task.getName());
                        }
                        holder.taskLayLeftBottom.setVisibility(View.VISIBLE);
                        startShakeAnimation(holder, holder.taskLayLeftBottom);
                        break;
                    case 2:
                        if ("zfblxj".equals(task.getType())) {
                            holder.taskGoldRightTop.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                        } else {
                            holder.taskGoldRightTop.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                        }
                        holder.rightTopTask = task;
                        if (task.getTimes() > 1) {
                            holder.rightTopClickable = false;
                            holder.taskNameRightTop.setText(TimeUtils.formatDuration(task.getTimes() * 1000));
                        } else {
                            holder.rightTopClickable = true;
                            holder.taskNameRightTop.setText(task.getName());
                        }
                        holder.taskLayRightTop.setVisibility(View.VISIBLE);
                        startShakeAnimation(holder, holder.taskLayRightTop);
                        break;
                    case 3:
                        // Here right-bottom is made visible only for a "bstx" task, although the
                        // count-based block above already shows it when there are four or more
                        // tasks. The shake starts either way.
                        if ("bstx".equals(task.getType())) { //bstx提币
                            holder.taskLayRightBottom.setVisibility(View.VISIBLE);
                        }
                        startShakeAnimation(holder, holder.taskLayRightBottom);
                        break;
                }
            }
        }

        // Only the three upper slots are checked, using the task fields left on the holder. Any
        // one "zfblxj" task sends the analytics event once and sets the flag.
        if (((holder.leftTopTask != null && "zfblxj".equals(holder.leftTopTask.getType())) ||
                (holder.leftBottomTask != null && "zfblxj".equals(holder.leftBottomTask.getType())) ||
                (holder.rightTopTask != null && "zfblxj".equals(holder.rightTopTask.getType()))) && !hasShownCashIcon) {
            hasShownCashIcon = true;
            //显示现金icon就上报
            UmengUtil.getInstance().onEventWithOldNewType(com.garrilix.common.app.AppConfig.appContext, "cashicon-show");
        }

        //支持点击领取模块
        if (userInfo.getYundongRedTime() > 1) {
            holder.goldClickable = false;
        } else {
            holder.goldClickable = true;
        }

        String signHot = userInfo.getSign_hot();

        // 处理签到金额
        String rmb = SignUtils.formatSignHot(signHot);
        if (!TextUtils.isEmpty(rmb)) {
            //保存以下签到金额rmb
            SpUtils.INSTANCE.putString("KEY_SIGN_RMB_COUNT", rmb);
        }

        //请求广告
        holder.adView.requestAd(AdConfig.adId + "", 1);

    }


    @Override
    @NonNull
    protected TopViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppLog.log(logTag, "onCreateViewHolder  ");
        return new TopViewHolder(inflater.inflate(R.layout.home_main_step_top_layout, parent, false));
    }


    /**
     * The holder handles its own clicks and the attach and detach of the countdown view. As a
     * HomeModelCallback it also reacts to a finished red-packet request by asking for a fresh task
     * list.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HomeModelCallback, View.OnAttachStateChangeListener {

        public HomeTaskListener listener;
        /**
         * 手气红包倒计时结束，可点击领取红包
         */
        private boolean enableLuckClick;
        /**
         * 今日手气红包已领取完毕
         */
        private boolean disableLuckClick;

        public HomeSignTask signTask;
        private HomeMainUserInfo userInfo;
        /**
         * This holds the gold value from the last bind and starts at 1. It only decides whether
         * the balance text needs rewriting.
         */
        private int coinCount = 1;
        /**
         * Created on the first shake and then shared by every slot of this holder.
         */
        private Animation shakeAnimation;
        /**
         * Milliseconds left, saved on detach and used to restart the countdown on attach. It stays
         * 0 until the first detach.
         */
        private long countDownTime;//手气红包倒计时

        /**
         * 控制整个左上的控件
         */
        private ViewGroup taskLayLeftTop;
        /**
         * 控制左上的金额显示
         */
        private TextView taskGoldLeftTop;
        /**
         * 控制左上金额的提现时间
         */
        private TextView taskNameLeftTop;
        /**
         * 左上角的引导
         */
        private View taskGuideLeftTop;
        private RelativeLayout taskLayRightTop;
        private TextView taskGoldRightTop;
        private TextView taskNameRightTop;
        private RelativeLayout taskLayLeftBottom;
        private TextView taskGoldLeftBottom;
        private TextView taskNameLeftBottom;
        private RelativeLayout taskLayRightBottom;
        private RelativeLayout countDownLay;
        private CountdownView countDownView;
        private TextView countDownTips;
        private TextView withdrawTv;
        private TextView userGoldTv;
        private TuiAAdView adView;
        private TextView helpTv;
        private TextView clickGetGoldTv;
        private ImageView chbImg;//猜红包
        private ImageView qdImg;//签到
        private ImageView chargeImg;//充电
        /**
         * The task bound to each upper slot. While a field is null, a click on that slot does
         * nothing.
         */
        private MainHeaderTaskBean leftTopTask;
        private MainHeaderTaskBean rightTopTask;
        private MainHeaderTaskBean leftBottomTask;

        /**
         * Set to false during bind while a slot's task is cooling down (times > 1). The click
         * handler then shows a toast instead of acting.
         */
        private boolean leftTopClickable = true;
        private boolean rightTopClickable = true;
        private boolean leftBottomClickable = true;
        private boolean goldClickable = true;

        private TextView uidTv;
        private TextView stepCountTv;

        TopViewHolder(@NonNull View itemView) {
            // Looks up every view once, makes this holder the click listener for all the clickable
            // views, and wires the countdown's attach, tick and end callbacks.
            super(itemView);
            taskLayLeftTop = itemView.findViewById(R.id.task_lay_left_top);
            taskGoldLeftTop = itemView.findViewById(R.id.task_gold_left_top);
            taskNameLeftTop = itemView.findViewById(R.id.task_name_left_top);
            taskGuideLeftTop = itemView.findViewById(R.id.task_guide_left_top);
            taskLayRightTop = itemView.findViewById(R.id.task_lay_right_top);
            taskGoldRightTop = itemView.findViewById(R.id.task_gold_right_top);
            taskNameRightTop = itemView.findViewById(R.id.task_name_right_top);
            taskLayLeftBottom = itemView.findViewById(R.id.task_lay_left_bottom);
            taskGoldLeftBottom = itemView.findViewById(R.id.task_gold_left_bottom);
            taskNameLeftBottom = itemView.findViewById(R.id.task_name_left_bottom);
            taskLayRightBottom = itemView.findViewById(R.id.task_lay_right_bottom);
            countDownLay = itemView.findViewById(R.id.count_down_lay_1);
            countDownView = itemView.findViewById(R.id.count_down_view_1);
            countDownTips = itemView.findViewById(R.id.count_down_tips_1);
            withdrawTv = itemView.findViewById(R.id.withdrawTv);
            userGoldTv = itemView.findViewById(R.id.userGoldTv);
            adView = itemView.findViewById(R.id.ta_ad);
            helpTv = itemView.findViewById(R.id.helpTv);
            clickGetGoldTv = itemView.findViewById(R.id.clickGetGoldTv);
            chbImg = itemView.findViewById(R.id.chb_img);
            qdImg = itemView.findViewById(R.id.qd_img);
            chargeImg = itemView.findViewById(R.id.charge_img);
            uidTv = itemView.findViewById(R.id.uid);
            stepCountTv = itemView.findViewById(R.id.stepCountTv);

            helpTv.setOnClickListener(this);
            clickGetGoldTv.setOnClickListener(this);
            chbImg.setOnClickListener(this);
            qdImg.setOnClickListener(this);
            chargeImg.setOnClickListener(this);
            withdrawTv.setOnClickListener(this);
            countDownLay.setOnClickListener(this);
            taskLayLeftTop.setOnClickListener(this);
            taskLayRightTop.setOnClickListener(this);
            taskLayLeftBottom.setOnClickListener(this);
            taskLayRightBottom.setOnClickListener(this);

            countDownView.addOnAttachStateChangeListener(this);
            // Every 1000 ms the remaining time is written back into the bound bean as seconds. A
            // later bind of the same item then restarts the countdown from about where it was
            // instead of from the first server value.
            countDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    if (userInfo != null && userInfo.getData() != null) {
                        userInfo.getData().setSqhbResiduetime((int) remainTime / 1000);
                    }
                    AppLog.log(logTag, "mLuckCountDownView onInterval  SqhbResiduetime = " + remainTime);
                }
            });

            // When the countdown ends, the timer is hidden and the "立即领取" tip is shown. The luck
            // flags are set so that the next click posts the claim event.
            countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (cv == null) {
                        return;
                    }
                    // The guard covers an end callback that comes while the views are unavailable;
                    // then the flags stay as they were.
                    if (countDownView != null && countDownTips != null) {
                        long remainTime = cv.getRemainTime();
                        AppLog.log(logTag, "mLuckCountDownView end RemainTime = " + remainTime);
                        countDownView.setVisibility(View.GONE);
                        countDownTips.setVisibility(View.VISIBLE);
                        countDownTips.setText("立即领取");
                        enableLuckClick = true;
                        disableLuckClick = false;
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (!ClickThrottle.canClickAfterSecond()) {
                return;
            }

            Context ctx = itemView.getContext();
            if (ctx == null) {
                return;
            }

            int viewId = v.getId();

            if (viewId == R.id.withdrawTv) {
                //提现
                Intent intent = new Intent(ctx, InnerSplashActivityNew.class);
                // The withdraw screen opens with position 10 through the shared launcher, so its
                // result goes back to the registered callback, not to this holder.
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 10);
                withdrawLauncher.launch(intent);
            } else if (viewId == R.id.task_lay_left_top) {
                /*
                  左上角红包点击
                 */
                if (leftTopTask == null) {
                    return;
                } else {
                    //判断是否可以点击
                    if (!leftTopClickable) {
                        ToastUtils.show("红包冷却中，请稍后再来!");
                        return;
                    }
                    if ("zfblxj".equals(leftTopTask.getType())) {
                        //限时支付宝引导
                        UmengUtil.getInstance().onEventWithType(com.garrilix.common.app.AppConfig.appContext, "cashicon-click", "cashicon-click-count(点击次数)");
                        if (leftTopTask.getRemain_num() > 0) {
                            //左上角红包的上限次数大于0,才允许去请求
                            listener.onHeaderTask(leftTopTask);
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~");
                        }
                        return;
                    }

                }
                // The task id is turned into a String by concatenation, and the event is posted
                // with the ad flag false and the red-packet position.
                EventBus.getDefault().post(new YunDongEvent(leftTopTask.getTask_id() + "", false, YunDongEvent.POSITION_RED));

            } else if (viewId == R.id.task_lay_left_bottom) {
                /*
                  左下角红包点击
                 */
                if (leftBottomTask == null) {
                    return;
                } else {
                    //判断是否可以点击
                    if (!leftBottomClickable) {
                        ToastUtils.show("红包冷却中，请稍后再来!");
                        return;
                    }
                    if ("zfblxj".equals(leftBottomTask.getType())) {
                        //限时支付宝引导
                        UmengUtil.getInstance().onEventWithType(com.garrilix.common.app.AppConfig.appContext, "cashicon-click", "cashicon-click-count(点击次数)");
                        if (leftBottomTask.getRemain_num() > 0) {
                            listener.onHeaderTask(leftBottomTask);
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~");
                        }
                        return;
                    }

                }
                EventBus.getDefault().post(new YunDongEvent(leftBottomTask.getTask_id() + "", false, YunDongEvent.POSITION_RED));

            } else if (viewId == R.id.task_lay_right_top) {
                /*
                  右上角红包点击
                 */
                if (rightTopTask == null) {
                    return;
                } else {
                    //判断是否可以点击
                    if (!rightTopClickable) {
                        ToastUtils.show("红包冷却中，请稍后再来!");
                        return;
                    }
                    if ("zfblxj".equals(rightTopTask.getType())) {
                        //限时支付宝引导
                        UmengUtil.getInstance().onEventWithType(com.garrilix.common.app.AppConfig.appContext, "cashicon-click", "cashicon-click-count(点击次数)");
                        if (rightTopTask.getRemain_num() > 0) {
                            listener.onHeaderTask(rightTopTask);
                        } else {
                            ToastUtils.show("今日领取已达上限，请明日再来~");
                        }
                        return;
                    }

                }
                EventBus.getDefault().post(new YunDongEvent(rightTopTask.getTask_id() + "", false, YunDongEvent.POSITION_RED));

            } else if (viewId == R.id.task_lay_right_bottom) {//右下角点击
                // The current step sum from the bound item is sent as a String in a
                // StepWithdrawEvent for whichever subscriber handles withdrawals.
                StepWithdrawEvent stepWithdrawEvent = new StepWithdrawEvent();
                stepWithdrawEvent.setStepNum(String.valueOf(userInfo.getStepSum()));
                EventBus.getDefault().post(stepWithdrawEvent);

            } else if (viewId == R.id.count_down_lay_1) {
                //手气红包

                Log.e(logTag, "手气红包 mDisableClickLuckCountDownImg = " + disableLuckClick + " mEnableClickLuckCountDownImg = " + enableLuckClick);

                // Three states apply: disableLuckClick shows the "done for today" toast first;
                // otherwise enableLuckClick, set when the countdown ends, posts the claim event;
                // otherwise the packet is still cooling down.
                if (disableLuckClick) {
                    ToastUtils.show("今日手气红包领取完毕，请明天再来");
                    return;
                } else if (enableLuckClick) {
                    EventBus.getDefault().post(new HomeEvents(true, "limitSqhb", HomeEvents.SQHB_TYPE, ""));
                } else {
                    ToastUtils.show("手气红包冷却中，请稍后再来");
                }

            } else if (viewId == R.id.chb_img) {
                //引导到猜红包
                Intent intent = new Intent(ctx, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
                ctx.startActivity(intent);

            } else if (viewId == R.id.qd_img) {
                //签到
                if (listener != null) {
                    // The sign task from the last bind is passed on as it is, even when the item
                    // had none.
                    listener.onSignTask(signTask);
                }
            } else if (viewId == R.id.charge_img) {
                //充电
                Intent intent = new Intent(ctx, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 4);
                ctx.startActivity(intent);

            } else if (viewId == R.id.clickGetGoldTv) {
                //运动领取
                if (!goldClickable) {
                    ToastUtils.show("你刚兑换了金币，请再积累步数后来领取吧!");
                    return;
                }
                if (AppConfig.appConfig.getStepRewardAdSwitch() == 1) {
                    //开启广告
                    EventBus.getDefault().post(new YunDongEvent("", true, YunDongEvent.POSITION_STEP));
                } else {
                    EventBus.getDefault().post(new YunDongEvent("", false, YunDongEvent.POSITION_STEP));
                }

                UmengUtil.getInstance().onEventWithOldNewType(ctx, "count_click_llq");

            } else if (viewId == R.id.helpTv) {
                // The help view only asks the listener for a refresh, and nothing happens when no
                // listener has been set.
                if (listener != null) {
                    listener.onRefreshRequest();
                }
            }

        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (countDownView != null && countDownTime > 0) {
                countDownView.start(countDownTime);
            }

            AppLog.log(logTag, "CountDown onViewAttachedToWindow  CountDownTime = " + countDownTime);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (countDownView != null) {
                countDownTime = countDownView.getRemainTime();
            }

            AppLog.log(logTag, "CountDown onViewDetachedFromWindow  CountDownTime = " + countDownTime);
        }

        @Override
        public void onSuccess(GoldBean redPacketData, String err) {
            // 再次刷新列表
            MainThreadRunner.postDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetTaskListEvent());
                }
            }, 1200);
        }

        @Override
        public void onError(String err) {
            AppLog.log(logTag, "errMsg = " + err);
        }
    }
}
