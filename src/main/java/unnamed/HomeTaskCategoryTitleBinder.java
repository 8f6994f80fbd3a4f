/*
 * MultiType binder that inflates the category title layout and writes each item's title into it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** A title over a group of home tasks. */
public class HomeTaskCategoryTitleBinder extends ItemViewBinder<HomeTaskCategoryTitle, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The empty anonymous subclass exists because ViewHolder is abstract. The RecyclerView
        // attaches the view, hence attachToRoot is false.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_task_category_title, parent, false)) {
        };
    }

    /**
     * Casts itemView straight to TextView, so the layout's root must be a TextView or binding
     * throws ClassCastException.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeTaskCategoryTitle item) {
        ((TextView) holder.itemView).setText(item.getTitle());
    }
}
