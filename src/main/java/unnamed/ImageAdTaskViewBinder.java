/*
 * Binds a home image ad task item to a row that holds a nested grid RecyclerView. The holder
 * inflates the layout and attaches a HomeImageAdTaskAdapter and a grid manager. Each bind picks a
 * column count from the number of images, gives the list to the adapter, and installs a fresh grid
 * manager. The count lives in one static field shared by every binder and holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.HomeImageAdTaskAdapter;
import com.garrilix.walk.widget.XGridLayoutManager;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ImageAdTaskViewBinder extends ItemViewBinder<HomeImageAdTask, ImageAdTaskViewBinder.ImageAdViewHolder> {
    private String tag = "ImageAdViewBinder";
    /**
     * Rewritten on each bind, so a newly created holder starts with whatever count the last bound
     * item chose.
     */
    private static int SPAN_COUNT = 4;

    @NonNull
    @Override
    protected ImageAdViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_image_ad_task_view, parent, false);
        return new ImageAdViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageAdViewHolder holder, @NonNull HomeImageAdTask item) {
        // A null item, data or list, or an empty list, changes nothing, so the holder keeps
        // whatever it showed before.
        if (item != null && item.getData() != null && item.getData().getList() != null && !item.getData().getList().isEmpty()) {
            int size = item.getData().getList().size();
            // Two images get two columns; counts divisible by three (3, 6, 9) get three; all
            // others, such as 1, 4, 5 or 7, get four.
            if (size == 2) {
                SPAN_COUNT = 2;
            } else if (size % 3 == 0) {
                SPAN_COUNT = 3;
            } else {
                SPAN_COUNT = 4;
            }
            AppLog.log(tag, "image size = " + size + " SPAN_COUNT = " + SPAN_COUNT);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.bindImages(item.getData().getList());

            Context context = holder.recyclerView.getContext();
            if (context != null) {
                // A new manager is needed because the one the holder was built with may use a
                // different span count.
                XGridLayoutManager gridLayoutManager = new XGridLayoutManager(context, SPAN_COUNT);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
    }

    static final class ImageAdViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private HomeImageAdTaskAdapter adapter;

        /**
         * Replaces the adapter's data and redraws the whole list.
         */
        private void bindImages(List<HomeImageAdTask.DataBean.ListBean> list) {
            if (adapter == null) {
                return;
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        private ImageAdViewHolder(@NonNull View itemView) {
            super(itemView);

            RelativeLayout recyclerRelativeLayout = itemView.findViewById(R.id.image_lay);

            recyclerView = itemView.findViewById(R.id.recycler_view);

            XGridLayoutManager gridLayoutManager = new XGridLayoutManager(itemView.getContext(), SPAN_COUNT);
            recyclerView.setLayoutManager(gridLayoutManager);

            adapter = new HomeImageAdTaskAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
