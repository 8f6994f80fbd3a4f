package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;

import me.drakeet.multitype.ItemViewBinder;

/** The ATM withdraw row: its title, what it pays, and a button that opens the ATM withdraw screen. */
public class AtmTaskViewBinder extends ItemViewBinder<ATMTaskInfo, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.home_atm_task, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ATMTaskInfo item) {
        View root = holder.itemView;
        ((TextView) root.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) root.findViewById(R.id.detail_content)).setText(item.getMoney());
        TextView button = root.findViewById(R.id.button);
        button.setText(item.getBtn_name());
        button.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), AtmWithDrawActivity.class)));
    }
}
