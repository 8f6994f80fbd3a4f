/*
 * Binds VideoTaskInfo items in a multitype RecyclerView list as reward-video task rows with a
 * title, icon, progress bar, tip text and action button. Binding copies the cooldown state, status
 * code and rand string into the VideoTaskViewHolder, and the holder's click handler acts on those
 * copies. A click shows a cooldown toast, shows a reward video ad through
 * BestInterFullRewardAdPresenter with a RewardVideoHelper, opens InnerSplashActivityNew, or shows
 * a task-finished toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.utils.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoTaskViewBinder extends ItemViewBinder<VideoTaskInfo, VideoTaskViewBinder.VideoTaskViewHolder> {

    @Override
    @NonNull
    protected VideoTaskViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_task_view, parent, false);
        return new VideoTaskViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoTaskViewHolder holder, @NonNull VideoTaskInfo item) {
        // A missing item or payload returns early and leaves the recycled holder with its previous
        // texts and state.
        if (item == null || item.getData() == null) return;
        // Copied for showVideoAd, which passes it to the reward helper.
        holder.randStr = item.getData().getRand_str();
        String money = item.getData().getMoney();
        // A null or empty money value shows the plain title. Otherwise money fills the video_task
        // string, which is parsed as HTML so the resource can style it. With no context, the title
        // is left unchanged.
        if (TextUtils.isEmpty(money)) {
            holder.titleView.setText(item.getData().getTitle());
        } else {
            Context context = holder.itemView.getContext();
            if (context != null) {
                String title = context.getString(R.string.video_task, money);
                holder.titleView.setText(Html.fromHtml(title));
            }
        }

        int maxProgress = item.getData().getVideo_total();
        int currentProgress = item.getData().getVideo_num();

        // The bar is updated only when the total is positive and the count does not exceed it: 3
        // of 5 sets max 5 and progress 3. Either 6 of 5 or a total of 0 leaves the bar as it was,
        // although the text still reads "6/5" or "3/0".
        if (maxProgress > 0 && currentProgress <= maxProgress) {
            holder.progressBar.setMax(maxProgress);
            holder.progressBar.setProgress(currentProgress);
        }
        holder.descView.setText(currentProgress + "/" + maxProgress);
        holder.tipsView.setText(item.getData().getDescribe());

        int currentRemainTime = item.getData().getRemain_time();
        // Remaining time is multiplied by 1000 before formatting, so 90 is passed as 90000. A
        // value of 1 or less ends the cooldown and shows the button name at the smaller text size.
        if (currentRemainTime > 1) {
            holder.countingDown = true;
            holder.buttonView.setTextSize(13);
            holder.buttonView.setText(TimeUtils.formatTime(currentRemainTime * 1000));
        } else {
            holder.countingDown = false;
            holder.buttonView.setTextSize(11);
            holder.buttonView.setText(item.getData().getBtn_name());
        }

        holder.status = item.getData().getStatus();
        // Status 2 and every other value share the disabled background, but onClick still handles
        // them differently.
        if (holder.status == 1) {
            holder.buttonView.setBackgroundResource(R.drawable.selector_video_task);
        } else if (holder.status == 2) {
            holder.buttonView.setBackgroundResource(R.mipmap.task_btn_main_disable);
        } else {
            holder.buttonView.setBackgroundResource(R.mipmap.task_btn_main_disable);
        }

        /**
         * 如果url是以.gif结尾,按照gif的方式处理
         * 否则,使用普通的形式处理
         */
        if (item.getData().getIcon() != null && item.getData().getIcon().endsWith(".gif")) {
            AppLog.d("imageUrl", "gif imageUrl = " + item.getData().getIcon());
            Glide.with(AppConfig.appContext)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(item.getData().getIcon())
                    .into(holder.iconView);
        } else {
            Glide.with(AppConfig.appContext)
                    .load(item.getData().getIcon())
                    .into(holder.iconView);
        }

        AppLog.d("VideoTaskItemViewBinder", "maxProgress = " + maxProgress + " currentProgress = "
                + currentProgress + " remainTime = " + currentRemainTime);
    }

    /**
     * Keeps the views plus the cooldown flag, status and rand string from the last bind, which
     * onClick and showVideoAd read.
     */
    static class VideoTaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView tipsView;
        private TextView buttonView;
        private ProgressBar progressBar;
        private boolean countingDown;
        private int status;
        private String randStr;

        VideoTaskViewHolder(@NonNull View itemView) {
            super(itemView);

            LinearLayout rootView = itemView.findViewById(R.id.videoAdLay);
            iconView = itemView.findViewById(R.id.iconIv);
            titleView = itemView.findViewById(R.id.titleTv);
            descView = itemView.findViewById(R.id.desTv);
            tipsView = itemView.findViewById(R.id.tips);
            buttonView = itemView.findViewById(R.id.button);
            progressBar = itemView.findViewById(R.id.progress);

            // The whole item view is clickable, not only the button.
            itemView.setOnClickListener(this);
        }

        /**
         * 展示视频广告
         */
        private void showVideoAd(Context context) {
            AppLog.d("VideoTaskItemViewBinder", "--showVideoAd--调用激励视频");
            // Does nothing when ClickThrottle.canShowRewardVideo3() refuses. The context is cast
            // to Activity, so the list must be hosted in an Activity or the cast throws. The
            // helper is tagged with the flow reward-task position and randStr, and its callback is
            // cleared before CompatCallback wraps it for the presenter.
            if (ClickThrottle.canShowRewardVideo3()) {
                BestInterFullRewardAdPresenter bestInterFullRewardAdPresenter
                        = BestInterFullRewardAdPresenter.Companion.getInstance((Activity) context);
                RewardVideoHelper rewardVideoHelper = new RewardVideoHelper((Activity) context, 20000);
                rewardVideoHelper.setTaskInfo(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, randStr, "");
                rewardVideoHelper.setCallback(null);
                bestInterFullRewardAdPresenter.show((Activity) context, rewardVideoHelper.getCurrentModuleType(), new CompatCallback(rewardVideoHelper));
            }
        }

        @Override
        public void onClick(View v) {
            View itemView = this.itemView;
            if (itemView == null) return;

            Context context = itemView.getContext();
            if (context == null) return;

            // Cooldown is checked first, so it blocks every status; its toast is posted through
            // the main handler.
            if (countingDown) {
                ToastUtils.postFormattedLong("视频冷却中，请稍后再来", 5000);
                return;
            }

            if (status == 1) {
                // 展示视频广告
                showVideoAd(context);

            } else if (status == 2) {
                Intent intent = new Intent(context, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 10);
                context.startActivity(intent);

            } else { // 任务已完成
                ToastUtils.show("今天任务已经完成，明日再来");
            }
        }
    }
}
