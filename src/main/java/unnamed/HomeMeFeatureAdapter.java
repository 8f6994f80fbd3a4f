/*
 * Binds feature rows in a MultiType list and routes their taps. onBindViewHolder copies each
 * item's url, text and notice into the holder and styles the row, and the holder's click handler
 * reads those copies. An app URL resolves to a target: the upgrade target posts an AppUpdateEvent
 * when the row showed a notice and otherwise shows a toast, and any other target goes to
 * DispatchActivity. Every other URL opens WebViewActivity with the url, a task and the title, and
 * four agreement titles also get isShowClose false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.AppUpdateEvent;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.JumpUtils;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMeFeatureAdapter extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean, HomeMeFeatureAdapter.FeatureViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull FeatureViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean item) {
        // A null item returns before any field is set, so a recycled holder keeps the previous
        // row's url, text and notice.
        if (item == null) return;
        holder.url = item.getUrl();
        holder.title = item.getText();
        holder.notice = item.getNotice();
        holder.titleView.setText(item.getText());
        if (!TextUtils.isEmpty(item.getNotice())) {
            holder.updateTipsView.setText(item.getNotice());
            holder.updateTipsView.setVisibility(View.VISIBLE);
            // hasUpdate mirrors whether a notice is shown; onClick uses it to choose between the
            // update event and the toast.
            holder.hasUpdate = true;
        } else {
            holder.updateTipsView.setVisibility(View.GONE);
            holder.hasUpdate = false;
        }
        // Both branches always set a background, so a recycled view never keeps the rounded-top
        // drawable of a first row.
        if (item.isFirst()) {
            holder.container.setBackgroundResource(R.drawable.bg_shape_white_top);
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (item.isHideDivider()) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected FeatureViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_me_feature_layout,
                parent,
                false);
        return new FeatureViewHolder(view);
    }

    /**
     * Holds the bound values because the click listener is wired once, in the constructor, and
     * reads them at tap time.
     */
    static class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String url;
        private String title;
        private TextView titleView;
        private boolean hasUpdate;
        private String notice;
        private TextView updateTipsView;
        private View container;
        private View dividerView;

        FeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lay);
            titleView = itemView.findViewById(R.id.title);
            dividerView = itemView.findViewById(R.id.divider);
            updateTipsView = itemView.findViewById(R.id.update_tips);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemView == null) return;
            Context context = itemView.getContext();
            if (context == null) return;
            // App URLs are parsed to a target name; everything else is treated as a web page.
            if (JumpUtils.isAppUrl(url)) {
                String target = JumpUtils.parseTarget(url);
                if ("appUpgrade".equals(target)) {
                    if (hasUpdate) {
                        EventBus.getDefault().post(new AppUpdateEvent(true));
                    } else {
                        ToastUtils.show("没有新版本");
                    }
                } else {
                    // A null notice is concatenated with "" and so is passed as the text "null".
                    DispatchActivity.start(context, target, "" + notice);
                }
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Task", "H5");
                bundle.putString("Title", title);
                // Titles are matched exactly; any other title leaves isShowClose absent from the
                // bundle.
                if (TextUtils.equals("用户协议", title) ||
                        TextUtils.equals("隐私政策", title) ||
                        TextUtils.equals("应用权限说明", title) ||
                        TextUtils.equals("第三方SDK列表", title)) {
                    bundle.putBoolean("isShowClose", false);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
