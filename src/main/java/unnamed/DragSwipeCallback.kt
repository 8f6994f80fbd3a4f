/*
 * Declares drag and swipe hooks for RecyclerView items: flags for long-press drag and swipe,
 * binding to a BaseViewHolder, attaching to a RecyclerView, and per-item callbacks for move,
 * select, release, swipe and custom drawing. Each body throws NullPointerException. The open
 * members can be replaced by a subclass, but the four final ones cannot.
 */
package unnamed

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class DragSwipeCallback {

    fun isLongPressDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun isSwipeEnabled(): Boolean {
        throw NullPointerException()
    }

    open fun isItemViewSwipeEnabled(): Boolean {
        throw NullPointerException()
    }

    fun bindBaseViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }

    fun attachToRecyclerView(view: RecyclerView?) {
        throw NullPointerException()
    }

    open fun onItemMoved(
        holder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        throw NullPointerException()
    }

    open fun onItemDragEnd(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onItemSelected(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onItemReleased(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onItemSwipeStart(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    /**
     * dX and dY are the item's current drag offsets, and isCurrentlyActive tells whether the user
     * is still touching it.
     */
    open fun onChildDraw(
        canvas: Canvas,
        holder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        throw NullPointerException()
    }

    open fun onItemSwiped(holder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
}
