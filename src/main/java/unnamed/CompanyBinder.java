/*
 * Shows a HomeMeCompany item as a row made of a single TextView holding the company name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** The company line at the foot of the "me" page. */
public class CompanyBinder extends ItemViewBinder<HomeMeCompany, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // layout's root must be a TextView, since the bind step casts itemView to one.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_me_text, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMeCompany item) {
        ((TextView) holder.itemView).setText(item.getName());
    }
}
