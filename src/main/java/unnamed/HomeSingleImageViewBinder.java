/*
 * Renders HomeSingleImageTask items for a multitype RecyclerView list. onCreateViewHolder inflates
 * the item layout, and the holder looks up its title and detail views once. onBindViewHolder
 * stores the task in the holder and fills the texts from its data. A tap on the root layout reads
 * the stored task and, when its URL is "qunhongbao", posts a HomeViewPageEvent on the default
 * EventBus. Attach and detach events are only logged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeSingleImageViewBinder
    extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageViewBinder.SingleImageViewHolder> {

  @Override
  @NonNull
  protected SingleImageViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
      @NonNull ViewGroup viewGroup) {
    // Passing false keeps the view out of viewGroup, because RecyclerView attaches it itself.
    View view = layoutInflater.inflate(R.layout.home_signle_image_layout, viewGroup, false);
    return new SingleImageViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(@NonNull HomeSingleImageViewBinder.SingleImageViewHolder singleImageViewHolder,
      @NonNull HomeSingleImageTask task) {
    // The task is stored even when its data is null, so the click handler always sees the item
    // bound last. The texts change only when data exists.
    singleImageViewHolder.task = task;
    if (task.getData() != null) {
      singleImageViewHolder.titleView.setText(task.getData().getTitle());
      singleImageViewHolder.detailView.setText(task.getData().getContent());
    }
  }

  @Override
  protected void onViewDetachedFromWindow(@NonNull SingleImageViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    AppLog.log("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow ");
  }

  @Override
  protected void onViewAttachedToWindow(@NonNull SingleImageViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    AppLog.log("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");
  }

  static class SingleImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private HomeSingleImageTask task;
    private TextView titleView;
    private TextView detailView;

    SingleImageViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      detailView = itemView.findViewById(R.id.detail_content);
      TextView button = itemView.findViewById(R.id.button);
      View parent = itemView.findViewById(R.id.root_lay);
      // Clicks are caught on root_lay, not on itemView as a whole.
      parent.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      if (itemView.getContext() != null){
        // Any other URL, or missing data, does nothing on tap.
        if (task != null && task.getData() != null && "qunhongbao".equals(task.getData().getUrl())){
          EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
        }
      }
    }
  }

}
