/*
 * MultiType binder that inflates the divider layout into a bare ViewHolder. Binding does nothing,
 * because the divider shows no item data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** A gap between the "me" page's parts. */
public class DividerBinder extends ItemViewBinder<HomeMeDivider, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. attachToRoot is
        // false so that the RecyclerView attaches the view itself.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_me_divider, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMeDivider item) {
    }
}
