package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.event.HomeDailyTaskEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/** A task row: title, reward text and a button: on the step page (from 0) it hands the task to the page, elsewhere it opens the task's url. */
public class TaskBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, TaskBinder.Holder> {

    private final int from;

    /** position: the ad position of the page's tasks; from: the page. */
    public TaskBinder(int position, int from) {
        this.from = from;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_me_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeTask.DataBean.ListBean item) {
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        holder.button.setText(item.getBtn_name());
        holder.button.setOnClickListener(v -> {
            if (from == 0) {
                EventBus.getDefault().post(new HomeDailyTaskEvent(item));
            } else {
                DispatchActivity.openUrl(v.getContext(), item.getUrl());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, button;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.button);
        }
    }
}
