/*
 * Three MultiType binders render chat messages on the left side, all sharing MessageRowHolder with
 * its name and message TextViews. Text and ad rows use the same layout, while envelope rows use
 * their own. The envelope binder turns the status into a label and passes taps to
 * RedEnvelopeListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.group.R
import com.garrilix.group.chat_group.bean.MessageLeftADBean
import com.garrilix.group.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.group.chat_group.bean.MessageLeftTextBean
import me.drakeet.multitype.ItemViewBinder

/** A tap on an envelope in the chat. */
interface RedEnvelopeListener {
    fun onOpen(redEnvelopeBean: MessageLeftRedEnvelopeBean)
}

/** A chat row of a name and a text. */
class MessageRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both layouts must contain tvName and tvMsg: assigning a missing view to these non-null
     * properties throws when the holder is created.
     */
    val name: TextView = view.findViewById(R.id.tvName)
    val msg: TextView = view.findViewById(R.id.tvMsg)
}

/**
 * attachToRoot is false because RecyclerView adds the row view itself.
 */
private fun inflateRow(inflater: LayoutInflater, parent: ViewGroup, layout: Int) = MessageRowHolder(inflater.inflate(layout, parent, false))

/** A member's text, on the left. */
class MessageLeftTextViewBinder : ItemViewBinder<MessageLeftTextBean, MessageRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflateRow(inflater, parent, R.layout.chat_group_left_text_view)

    override fun onBindViewHolder(holder: MessageRowHolder, item: MessageLeftTextBean) {
        holder.name.text = item.name
        holder.msg.text = item.msg
    }
}

/** An ad message, on the left. */
class MessageLeftADViewBinder : ItemViewBinder<MessageLeftADBean, MessageRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflateRow(inflater, parent, R.layout.chat_group_left_text_view)

    override fun onBindViewHolder(holder: MessageRowHolder, item: MessageLeftADBean) {
        // Ad rows show a fixed label where the sender's name would be.
        holder.name.text = "广告"
        holder.msg.text = item.msg
    }
}

/** A red envelope, on the left: its state under the text; a tap hands it to the listener. */
class MessageLeftRedEnvelopeViewBinder(private val listener: RedEnvelopeListener) : ItemViewBinder<MessageLeftRedEnvelopeBean, MessageRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflateRow(inflater, parent, R.layout.chat_group_left_red_envelope_view)

    override fun onBindViewHolder(holder: MessageRowHolder, item: MessageLeftRedEnvelopeBean) {
        holder.name.text = item.name
        // Statuses 2 to 5 each get their own label, and any other value falls back to the default
        // one.
        val state = when (item.hb_status) {
            2 -> "已领取"
            3 -> "已过期"
            4 -> "已失效"
            5 -> "已领完"
            else -> "领取红包"
        }
        // A null msg is replaced by a fixed greeting, and the state label goes on a second line.
        holder.msg.text = "${item.msg ?: "恭喜发财，大吉大利"}\n$state"
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        holder.itemView.setOnClickListener { listener.onOpen(item) }
    }
}
