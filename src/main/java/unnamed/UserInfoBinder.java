/*
 * Fills the user row of a multitype list from a HomeMeUserInfo. Holder finds the row's views once
 * per created row. Each bind writes the user's name, id, gold and money, and points the settings
 * view at the listener given to the constructor. When an item's data is null, the bind returns
 * early, so a recycled row keeps whatever it showed last.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** The "me" page's user row: name, id, gold and money; its settings word tells the listener. */
public class UserInfoBinder extends ItemViewBinder<HomeMeUserInfo, UserInfoBinder.Holder> {
    private final CompleteListener listener;

    public UserInfoBinder(CompleteListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.home_me_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomeMeUserInfo item) {
        HomeMeUserInfo.DataBean data = item.getData();
        if (data == null) return;
        holder.nickname.setText(data.getNickname());
        // The labels are fixed text joined to the values, not string resources. For example, uid
        // 123 shows ID:123, and money 1.5 shows 余额：1.5元.
        holder.uid.setText("ID:" + data.getUid());
        holder.gold.setText("金币：" + data.getGold());
        holder.money.setText("余额：" + data.getMoney() + "元");
        // The listener is checked on each click, so a null listener leaves the settings view doing
        // nothing.
        holder.settings.setOnClickListener(v -> {
            if (listener != null) listener.onComplete();
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nickname, uid, gold, money;
        final View settings;

        Holder(View itemView) {
            super(itemView);
            // findViewById runs once per holder, not once per bind. If the layout lacks one of
            // these ids, that field is null and the bind throws.
            nickname = itemView.findViewById(R.id.nickname);
            uid = itemView.findViewById(R.id.uid);
            gold = itemView.findViewById(R.id.gold);
            money = itemView.findViewById(R.id.money);
            settings = itemView.findViewById(R.id.settings);
        }
    }
}
