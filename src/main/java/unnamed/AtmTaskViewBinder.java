/*
 * Binds each ATMTaskInfo to a row inflated from home_atm_task. The row's button reports a click
 * only by posting an EventBus event, and whoever subscribes handles it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.event.HomeExtraVideoEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/** The ATM withdraw row: its title, the extra videos watched of those needed, and a button that asks the page for the extra-video task. */
public class AtmTaskViewBinder extends ItemViewBinder<ATMTaskInfo, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the row.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_atm_task, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ATMTaskInfo item) {
        View root = holder.itemView;
        ((TextView) root.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) root.findViewById(R.id.detail_content)).setText(item.getFinish_num() + "/" + item.getNeed_num());
        TextView button = root.findViewById(R.id.button);
        button.setText(item.getBtn_name());
        // A new listener is set on every bind, so a recycled row posts the counts of the item it
        // shows now, as they were at bind time.
        button.setOnClickListener(v -> EventBus.getDefault().post(new HomeExtraVideoEvent(item.getFinish_num(), item.getNeed_num())));
    }
}
