/*
 * Renders HomeLotteryTask items in a multitype RecyclerView list, each as either a static banner
 * image or a Lottie animation, chosen by the task's integer type. Binding stores the task on its
 * LotteryViewHolder, and the holder's click handler reads that stored task to pick a target:
 * InnerSplashActivityNew with a position extra, a HomeViewPageEvent posted on the default
 * EventBus, or DispatchActivity. Detaching a holder pauses its animation if one is running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.utils.UrlUtils;
import com.garrilix.walk.widget.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

public class LotteryViewBinder extends ItemViewBinder<HomeLotteryTask, LotteryViewBinder.LotteryViewHolder> {

    @Override
    protected void onViewAttachedToWindow(@NonNull LotteryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AppLog.d("HomeLotteryItemViewBinder", "onViewAttachedToWindow  ");
    }

    /**
     * Pausing when the row leaves the window stops frame updates for an animation that is no
     * longer visible; an idle animation view is left alone.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull LotteryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.animationView != null && holder.animationView.isAnimating()) {
            holder.animationView.pauseAnimation();
            AppLog.d("HomeLotteryItemViewBinder", "onViewDetachedFromWindow  pauseAnimation");
        }
    }

    @Override
    @NonNull
    protected LotteryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_main_flow_lottery_layout, parent, false);
        return new LotteryViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LotteryViewHolder holder, @NonNull HomeLotteryTask item) {
        // The task is stored first because onClick reads it later; before any bind it is null and
        // clicks do nothing.
        holder.task = item;

        // Each branch sets the visibility of both views because holders are recycled across types.
        // A type other than 9, 11, 3 or 16 changes neither view, so the row shows whatever the
        // previous bind left.
        if (item.getType() == 9) { // 幸运大转盘
            holder.animationView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.mipmap.banner_xydzp);
        } else if (item.getType() == 11) {  // 成语拼图
            holder.animationView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            // The animated flag makes this setup run only on a holder's first type-11 bind, so
            // rebinding does not redo it.
            if (!holder.animated) {
                holder.animated = true;
                // Images referenced by the animation JSON are loaded from this assets folder.
                holder.animationView.setImageAssetsFolder("idiom_anim_images");
                holder.animationView.setAnimation("idiom_anim.json");
                holder.animationView.playAnimation();
            }
        } else if (item.getType() == 3 || item.getType() == 16) {
            holder.animationView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // For types 3 and 16, item.getData() must be non-null; Glide loads its src URL into
            // the rounded image view.
            Glide.with(holder.itemView.getContext())
                    .load(item.getData().getSrc())
                    .into(holder.imageView);
        }
    }

    /**
     * Holds both views, the last bound task, and a flag recording whether the type-11 animation
     * has already been set up.
     */
    static class LotteryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RoundedImageView imageView;
        private LottieAnimationView animationView;
        private HomeLotteryTask task;
        private boolean animated;

        LotteryViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.taskImageIv);
            animationView = itemView.findViewById(R.id.lottery_animation_view);

            View rootLayout = itemView.findViewById(R.id.flowLotteryLay);
            // Only the flowLotteryLay container listens for clicks, not the whole item view.
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Context context = this.itemView.getContext();
            if (context == null || task == null) return;

            // Types 9 and 16 open InnerSplashActivityNew at positions 2 and 3. Type 11 posts the
            // HOME_CCY_PAGE event instead of starting an activity.
            if (task.getType() == 9) { // 幸运大转盘
                Intent intent = new Intent(context, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 2);
                context.startActivity(intent);
            } else if (task.getType() == 11) { // 成语拼图
                EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
            } else if (task.getType() == 3) {
                // Only dispatch URLs do anything; any other URL is ignored. The parsed dispatch
                // type picks the target: for example, "flop" opens position 0 and "chouhongbao"
                // opens position 3. An unrecognised type goes to DispatchActivity with an empty
                // third argument.
                String url = task.getData().getUrl();
                if (UrlUtils.isDispatchUrl(url)) {
                    String type = UrlUtils.getDispatchType(url);
                    if ("flop".equals(type)) { // 翻牌
                        Intent intent = new Intent(context, InnerSplashActivityNew.class);
                        intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 0);
                        context.startActivity(intent);
                    } else if ("idionsPuzzle".equals(type)) { // 成语拼图
                        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                    } else if ("chouhongbao".equals(type)) { // 抽红包
                        Intent intent = new Intent(context, InnerSplashActivityNew.class);
                        intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
                        context.startActivity(intent);
                    } else {
                        DispatchActivity.start(context, type, "");
                    }
                }
            } else if (task.getType() == 16) {
                Intent intent = new Intent(context, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
                context.startActivity(intent);
            }
        }
    }
}
