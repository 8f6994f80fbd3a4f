/*
 * Binds the tool picture row in a multitype list. The row's view is the inflated layout itself,
 * cast to an ImageView. Glide loads the item's image into it, and a tap calls the Runnable given
 * to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** The tool picture row: a tap runs the page's callback. */
public class ToolImageViewBinder extends ItemViewBinder<HomeToolImageTask, RecyclerView.ViewHolder> {
    private final Runnable onClick;

    public ToolImageViewBinder(Runnable onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // ViewHolder is abstract, so an empty anonymous subclass is used. The layout's root must
        // be an ImageView, or the cast in onBindViewHolder throws.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_image_task, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeToolImageTask item) {
        ImageView image = (ImageView) holder.itemView;
        // Glide.with(image) ties the load to the view. into replaces any earlier request on a
        // recycled row.
        Glide.with(image).load(item.getImage()).into(image);
        image.setOnClickListener(v -> onClick.run());
    }
}
