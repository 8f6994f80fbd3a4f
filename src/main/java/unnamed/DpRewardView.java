/*
 * Shows a draggable floating reward button in a window of its own and tracks the state of its
 * reward task. createView inflates the button, sets the progress target and calls initView, which
 * adds the button to the current context's window manager and wires up dragging, edge snapping and
 * clicks. showView and hideView move the button between activities while keeping the inflated
 * view, and removeView drops it entirely. perform marks the task done and starts the looping
 * animations, after which a click is forwarded to the RewardCallback. onFetchSuccess and
 * onFetchFail apply server results, and showRewardDialog opens a dialog whose buttons start ads
 * and whose dismissal resets the progress.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.HomeEvents;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.walk.widget.CustomCircleProgressBar;

public class DpRewardView implements Action, View.OnClickListener {
    private static final String TAG = "DpRewardView";
    private Context context;
    private FragmentActivity activity;
    private View rootView;
    private ImageView redPacketImage;
    private LottieAnimationView rewardAnimView, guideAnimView;
    private CustomCircleProgressBar progressBar;
    /**
     * Non-null only while the button is added through initView; hideView and removeView clear it,
     * which lets the next initView add the view again.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float downX, downY, touchX, touchY;
    /**
     * taskDone means the current progress round is complete and a click is accepted; todayDone
     * means no more rewards today, so clicks only show a toast and showView does nothing.
     */
    private boolean taskDone, todayDone;
    private RewardCallback rewardListener;
    private DpRewardDialogFragment rewardDialogFragment;
    /**
     * Last sensor band applied (0, 90, 180 or 270), kept so repeated readings in the same band
     * start no new animation.
     */
    private int rotation;
    private ObjectAnimator rotationAnimator;
    private OrientationEventListener orientationListener;
    private int screenWidth;
    /**
     * Last position reached while snapping, restored when initView adds the button again; a value
     * of zero or less means the default position is used.
     */
    private int lastX, lastY;
    private String gold, redAmount;
    /**
     * Pixels moved per 10 ms step while snapping: -80 towards the left edge, 80 towards the right.
     */
    private int moveStep;
    /**
     * Loop flag for the snap thread; hideView and removeView clear it to stop the motion.
     */
    private boolean moving;
    private Runnable moveRunnable;

    /**
     * Only the context is kept; createView must run before showView, because initView measures the
     * inflated rootView.
     */
    public DpRewardView(Context context, DpRewardPresenter presenter) {
        this.context = context;
    }

    /**
     * isAttachedToWindow needs API 19; returns false when nothing has been inflated.
     */
    @TargetApi(19)
    private boolean isRootViewAttached() {
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }

    private void startGuideAnimation() {
        if (guideAnimView == null) {
            return;
        }
        guideAnimView.setVisibility(View.VISIBLE);
        guideAnimView.loop(true);
        guideAnimView.setImageAssetsFolder("rewardguide");
        guideAnimView.setAnimation("reward_guide.json");
        guideAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        guideAnimView.playAnimation();
    }

    /**
     * Shows a full-screen ad through the shared presenter for an activity context, using a
     * RewardVideoHelper tagged with the DP reward video task and no callback of its own, wrapped
     * in CompatCallback.
     */
    private void showInterstitialAd() {
        if (isActivityUnavailable()) {
            return;
        }
        if (context instanceof Activity) {
            BestInterFullRewardAdPresenter interFullAdPresenter = BestInterFullRewardAdPresenter.getInstance((Activity) context);
            RewardVideoHelper rewardVideoHelper = new RewardVideoHelper((Activity) context, 16000);
            rewardVideoHelper.setTaskInfo(HomeEvents.DP_REWARD_VIDEO, "", "");
            rewardVideoHelper.setCallback(null);
            interFullAdPresenter.show((Activity) context, rewardVideoHelper.getCurrentModuleType(), new CompatCallback(rewardVideoHelper));
        }

    }

    /**
     * Slides the button to the nearer side. With screenWidth 1080, a release at x 300 gives step
     * -80, so x falls by 80 every 10 ms until it is clamped at 0; a release at 700 climbs until it
     * is clamped at 1080.
     */
    private void snapToEdge(int startX) {
        if (startX < screenWidth / 2) {
            moveStep = -80;
        } else {
            moveStep = 80;
        }

        moving = true;
        // The runnable is built once and reused by every snap, but each call starts a new thread.
        if (moveRunnable == null) {
            moveRunnable = new Runnable() {
                @Override
                public void run() {
                    while (moving) {
                        layoutParams.x = layoutParams.x + moveStep;
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            moving = false;
                        } else if (layoutParams.x >= screenWidth) {
                            layoutParams.x = screenWidth;
                            moving = false;
                        }
                        if (rootView != null && windowManager != null) {
                            // The view is added again if it was detached during the snap.
                            if (!isRootViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            // Window layout updates are posted to the view's thread instead of
                            // being made from this worker thread.
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // removeView may have run since this was posted.
                                    if (windowManager != null && isRootViewAttached()) {
                                        windowManager.updateViewLayout(rootView, layoutParams);
                                    }
                                }
                            });
                            // Recorded on each step so the final spot survives a hide and re-show.
                            lastX = layoutParams.x;
                            lastY = layoutParams.y;
                            try {
                                Thread.sleep(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Once the view or the window manager is gone, the loop ends even if
                            // moving is still set.
                            break;
                        }
                    }
                }
            };
        }

        new Thread(moveRunnable).start();
    }

    /**
     * The dialog's video button and its interstitial button both end up in showInterstitialAd.
     */
    private void showVideoAd() {
        if (isActivityUnavailable()) {
            return;
        }
        if (context instanceof Activity) {
            showInterstitialAd();
        }
    }

    /**
     * The red packet image is hidden while the reward animation plays; when the animation ends,
     * the image returns, the animation view hides and the progress bar restarts from zero.
     */
    private void startRewardAnimation() {
        if (rewardAnimView == null) {
            return;
        }
        rewardAnimView.setVisibility(View.VISIBLE);
        rewardAnimView.loop(true);
        rewardAnimView.setImageAssetsFolder("dpreward");
        rewardAnimView.setAnimation("dp_reward.json");
        rewardAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.VISIBLE);
                }
                if (rewardAnimView != null) {
                    rewardAnimView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        rewardAnimView.playAnimation();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initView() {
        // Returns early while the button is already added; hideView or removeView must clear
        // windowManager before the button can be added again.
        if (windowManager != null) {
            return;
        }

        screenWidth = ScreenUtils.getScreenWidth(context);
        layoutParams = new WindowManager.LayoutParams();
        // An activity context uses the activity's own window with an application window type; any
        // other context needs an overlay type chosen by SDK level.
        if (this.context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the window behind keeps key input; top-left gravity makes x and y
        // offsets from the screen's top-left corner.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Default spot when there is no earlier position: a 1080 by 2340 screen gives x 36 and y
        // 1560.
        layoutParams.x = lastX <= 0 ? screenWidth / 30 : lastX;
        layoutParams.y = lastY <= 0 ? ScreenUtils.getScreenHeight(context) * 2 / 3 : lastY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measured up front so the touch handler can centre the button under the finger using the
        // measured size.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        try {
            Log.e(TAG, "initView addView mRootLay mContext = " + context);
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initView addView Exception" + "  e = " + e.getMessage());
        }

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event centres the button on the finger, with y shifted a further 25 px up,
                // but the window only moves once a drag passes the threshold.
                layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        // A drag starts once the finger is more than 20 px from the down point on
                        // either axis.
                        if (Math.abs(touchX - downX) > 20 || Math.abs(touchY - downY) > 20) {
                            if (!isRootViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 20 px on both axes is a tap and leaves the position
                        // alone; any other release snaps the button to an edge.
                        if (Math.abs(touchX - downX) < 20 && Math.abs(touchY - downY) < 20) {
                        } else {
                            snapToEdge((int) event.getRawX());
                        }
                        break;
                    default:
                        break;
                }

                // Returning false lets the view's own touch handling run, so taps still reach
                // onClick.
                return false;
            }
        });
        rootView.setOnClickListener(this);

        // If the task was already done when the button is re-added, its animations are started
        // again.
        if (taskDone) {
            startRewardAnimation();
            startGuideAnimation();
        }
    }

    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Counter-rotates the button against the sensor band: 90 gives -90 degrees, 180 gives 180, 270
     * gives 90 and any other value gives 0, each animated over 300 ms.
     */
    private void rotateView(int nextRotation) {
        if (rootView == null) {
            return;
        }
        if (rotation == nextRotation) {
            return;
        }
        rotation = nextRotation;
        if (nextRotation == 90) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", -90f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else if (nextRotation == 180) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 180f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else if (nextRotation == 270) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 90f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 0f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        }
    }

    /**
     * The target is the configured count times 6, or 6 when that product is not positive: a count
     * of 3 gives 18 and a count of 0 gives 6. Setting a new target also ends any completed round.
     */
    private void updateProgressMax() {
        if (progressBar == null) {
            return;
        }
        int maxProgress = 6;

        int dpReward = AppConfig.appConfig.getRed_need_news_num() * 6;

        AppLog.info(TAG, "maxProgress = " + dpReward);
        if (dpReward > 0) {
            maxProgress = dpReward;
        }
        taskDone = false;
        progressBar.setMaxProgress(maxProgress);
    }

    @Override
    public void onClick(View v) {
        AppLog.info(TAG, "isTaskDone = " + taskDone + " isTodayDone = " + todayDone);
        // The daily limit is checked first; before a round completes, clicks do nothing.
        if (todayDone) {
            ToastUtils.show("今天的奖励任务已完成！");
            return;
        }
        if (!taskDone) {
            return;
        }
        if (rewardListener != null) {
            rewardListener.onRewardClick();
        }

    }

    /**
     * Keeps rootView so that showView can add the same button to another window later.
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            moving = false;
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }

    public void resetView() {
        taskDone = false;
        if (redPacketImage != null) {
            redPacketImage.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (rewardAnimView != null) {
            rewardAnimView.setVisibility(View.GONE);
            rewardAnimView.loop(false);
            rewardAnimView.cancelAnimation();
        }

        if (guideAnimView != null) {
            guideAnimView.setVisibility(View.GONE);
            guideAnimView.loop(false);
            guideAnimView.cancelAnimation();
        }
    }

    public void showView(FragmentActivity activity) {
        Log.d(TAG, "showView isTodayDone = " + todayDone + " activity = " + activity + " mPreActivity = " + this.activity);
        if (todayDone) {
            return;
        }
        try {

            // Switching activities detaches the button from the old window and rebinds the
            // context, so initView uses the new activity's window manager; for the same activity,
            // initView returns early while the button is still added.
            if (!activity.equals(this.activity)) {
                hideView();
                this.activity = activity;
                this.context = activity;
            }
            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hideView, this also drops rootView, so createView has to run again before the button
     * can reappear.
     */
    public void removeView() {
        moving = false;
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    /** Nothing to keep: the button lives as long as the presenter's singleton. */
    public void saveState(Bundle outState) {
    }

    public void createView(Bundle saveInstanceState) {
        if (context == null) {
            return;
        }
        // Inflated with no parent because the view is added straight to a window.
        rootView = LayoutInflater.from(context).inflate(R.layout.game_add_gold_view, null);
        redPacketImage = rootView.findViewById(R.id.red_packet_img);
        rewardAnimView = rootView.findViewById(R.id.animation_view);
        guideAnimView = rootView.findViewById(R.id.animation_guide);
        progressBar = rootView.findViewById(R.id.progressbar);
        // The progress target is set before the listener is attached and before the view is added.
        updateProgressMax();
        progressBar.setRewardListener(this);

        taskDone = false;
        initView();
        // Feeds the device angle into rotateView; the listener is enabled only when the sensor can
        // report orientation.
        orientationListener = new OrientationEventListener(this.context,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int nextRotation = 0;
                // An unknown orientation is treated as upright.
                if (orientation == ORIENTATION_UNKNOWN) {
                    orientation = 0;
                }

                // The bands exclude their edges, so exactly 45, 135, 225 or 315 leave nextRotation
                // at 0; for example, 100 gives 90 and 200 gives 180.
                if (orientation <= 315 && orientation >= 45) {
                    if (orientation > 45 && orientation < 135) {
                        nextRotation = 90;
                    } else if (orientation > 135 && orientation < 225) {
                        nextRotation = 180;
                    } else if (orientation > 225 && orientation < 315) {
                        nextRotation = 270;
                    }
                }
                rotateView(nextRotation);
            }
        };

        if (orientationListener.canDetectOrientation()) {
            AppLog.warn(TAG, "canDetectOrientation");
            orientationListener.enable();
        } else {
            AppLog.warn(TAG, "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    public void showRewardDialog(String extra) {
        if (isActivityUnavailable()) {
            return;
        }
        if (SignInSettings.canShowRewardDialog()) {
            // The dialog is created once; later calls show it again only when it is not already
            // showing, and its listener is replaced on every call.
            if (rewardDialogFragment == null) {
                rewardDialogFragment = DpRewardDialogFragment.newInstance();
                rewardDialogFragment.show(activity.getSupportFragmentManager(), "RewardDialog", extra);
            } else {
                if (rewardDialogFragment.isShowing()) {
                } else {
                    rewardDialogFragment.show(activity.getSupportFragmentManager(), "RewardDialog", extra);
                }
            }
            rewardDialogFragment.setListener(new RewardDialogListener() {
                @Override
                public void onVideoClick() {
                    showVideoAd();
                }

                @Override
                public void onDismiss() {
                    // After the dialog closes, the button returns to its initial state with a
                    // fresh target, and only then is the callback told.
                    resetView();
                    updateProgressMax();
                    if (rewardListener != null) {
                        rewardListener.onRewardDismiss();
                    }
                }

                @Override
                public void onInterstitialClick() {
                    showInterstitialAd();
                }
            });
        }
    }


    public void onFetchFail(String code) {
        if (isActivityUnavailable()) {
            return;
        }
        // Only the done code changes state: the button is hidden, the round is marked complete and
        // the sign-in value is stored under the reward key; todayDone is left as it was, and other
        // codes are only logged.
        if ("done".equals(code)) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            taskDone = true;
            SpUtils.put("KEY_DP_REWARD", SignInSettings.getSignInValue());

            ToastUtils.show("今天的奖励任务已完成！");
        }
        Log.e(TAG, "onFetchFail " + code);
    }

    /**
     * Marks the round complete, so the next click reaches the RewardCallback, and starts both
     * looping animations.
     */
    @Override
    public void perform() {
        AppLog.info(TAG, " isTaskDone = " + taskDone);
        taskDone = true;
        startGuideAnimation();
        startRewardAnimation();
    }

    /**
     * Stops the orientation sensor and the rotation animation before removing the window view.
     */
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        try {
            removeView();
            AppLog.info(TAG, "onDestroy removeView mRootLay ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRewardCallback(RewardCallback rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Stores the server amounts, then recomputes the progress target from the new required count,
     * which also clears taskDone.
     */
    public void onFetchSuccess(DpRewardData data, String adId) {
        if (isActivityUnavailable() || data == null) {
            return;
        }
        gold = data.getGold();
        redAmount = data.getRedAmount();
        taskDone = false;
        SpUtils.put("KEY_VIDEO_RED_JIANG_LI_FINISH", true);

        int redNeedNewsNum = data.getRedNeedNewsNum();
        AppConfig.appConfig.setRed_need_news_num(redNeedNewsNum);
        updateProgressMax();
        // A finished day sets todayDone and removes the view, so later showView calls return at
        // once until a fetch reports the day as unfinished.
        if (data.isFinish()) {
            taskDone = true;
            todayDone = true;
            ToastUtils.show("今天的奖励任务已完成！");
            removeView();
        }else {
            todayDone = false;
        }

        Log.e(TAG, "onFetchSuccess money = " + redAmount + " msg = " + gold + " isTodayDone = " + todayDone
                + " data.getRedNeedNewsNum() = " + redNeedNewsNum);
    }
}
