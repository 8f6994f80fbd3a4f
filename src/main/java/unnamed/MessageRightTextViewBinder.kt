/*
 * Shows a MessageRightTextBean row in a multitype list through data binding. onCreateViewHolder
 * inflates chat_group_right_text_view into a binding and wraps it in a holder. onBindViewHolder
 * then sets each bean on that holder's binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garrilix.group.R
import com.garrilix.group.chat_group.base.BaseBindingViewHolder
import com.garrilix.group.chat_group.bean.MessageRightTextBean
import com.garrilix.group.databinding.ChatGroupRightTextViewBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * Describe :  右侧消息（文本）
 */
class MessageRightTextViewBinder :
    ItemViewBinder<MessageRightTextBean, BaseBindingViewHolder<ChatGroupRightTextViewBinding>>() {
    /**
     * onCreateViewHolder 内部调用 布局方式 代替 view
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseBindingViewHolder<ChatGroupRightTextViewBinding> {
        // attachToParent is false because the list attaches the row view itself.
        val binding: ChatGroupRightTextViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.chat_group_right_text_view,
            parent, false
        )
        return BaseBindingViewHolder<ChatGroupRightTextViewBinding>(binding)
    }

    protected override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatGroupRightTextViewBinding>,
        item: MessageRightTextBean
    ) {
        // When binding is null the row is left unchanged.
        holder.binding?.let {
            it.item = item
            // Applies the binding now, so a reused row shows this item before it is drawn.
            it.executePendingBindings()
        }
    }
}
