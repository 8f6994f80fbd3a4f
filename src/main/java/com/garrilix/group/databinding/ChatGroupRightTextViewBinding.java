/*
 * Shows a right-side chat message. setItem stores the bean, and executePendingBindings copies its
 * name and message text into the two views, blanking both when no bean is set.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.group.R;
import com.garrilix.group.chat_group.bean.MessageRightTextBean;

/** Binding of chat_group_right_text_view, written by hand: the user's name and text. */
public class ChatGroupRightTextViewBinding extends ViewDataBinding {
    private final TextView tvName;
    private final TextView tvMsg;
    private MessageRightTextBean mItem;

    public ChatGroupRightTextViewBinding(View root) {
        super(null, root, 0);
        tvName = root.findViewById(R.id.tvName);
        tvMsg = root.findViewById(R.id.tvMsg);
    }

    /**
     * The views change only on the next executePendingBindings, so the old text stays until then.
     */
    public void setItem(MessageRightTextBean item) {
        mItem = item;
    }

    public MessageRightTextBean getItem() {
        return mItem;
    }

    public void executePendingBindings() {
        tvName.setText(mItem == null ? "" : mItem.getName());
        tvMsg.setText(mItem == null ? "" : mItem.getMsg());
    }
}
