/*
 * Shows one row of a result list. setItem stores a bean, and executePendingBindings writes its
 * name, and its money with a "元" suffix, into the two text views.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.chat_group.ChatGroupResultBean;
import com.garrilix.group.R;

/** Binding of chat_group_result_item, written by hand: who took how much. */
public class ChatGroupResultItemBinding extends ViewDataBinding {
    private final TextView tvName;
    private final TextView tvMoney;
    private ChatGroupResultBean.UserRedBean mItem;

    public ChatGroupResultItemBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tvName);
        tvMoney = root.findViewById(R.id.tvMoney);
    }

    /**
     * Only stores the item. The views keep their old text until executePendingBindings is called.
     */
    public void setItem(ChatGroupResultBean.UserRedBean item) {
        mItem = item;
    }

    public void executePendingBindings() {
        tvName.setText(mItem == null ? "" : mItem.getName());
        // A null item blanks both texts, and a money of 0.3 shows as "0.3元".
        tvMoney.setText(mItem == null ? "" : mItem.getMoney() + "元");
    }
}
