/*
 * MultiType binder for picture tasks: it loads the item's image into the row with Glide and sends
 * taps to DispatchActivity with the item's url.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;

import me.drakeet.multitype.ItemViewBinder;

/** A picture task: a tap opens its url. */
public class ImageTaskBinder extends ItemViewBinder<HomeImageTask, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_image_task, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeImageTask item) {
        // The layout's root must be an ImageView, or this cast throws.
        ImageView image = (ImageView) holder.itemView;
        // Glide.with(view) ties the load to the view's lifecycle, and into() replaces any earlier
        // request on the same view when the row is recycled.
        Glide.with(image).load(item.getImage()).into(image);
        // The listener is set again on each bind, so a recycled row opens the url of the item it
        // now shows.
        image.setOnClickListener(v -> DispatchActivity.openUrl(v.getContext(), item.getUrl()));
    }
}
