/*
 * Runs a RecyclerView from a private list and delegates drawing each row to the subclass's
 * bindItem. The view type of a row is a layout resource id, and onCreateViewHolder inflates that
 * layout through ItemViewHolder. Binding then sets the row's item and calls bindItem with it. Each
 * RecyclerViewHolder sends clicks and long clicks to whichever listeners are set at the moment of
 * the tap.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>RecyclerView adapter that binds each item through {@link ItemBinder}.</p>
 */
public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter implements ItemBinder {

    protected final Context context;
    protected final List items;
    protected final int layoutRes;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public CommonRecyclerAdapter(final Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public CommonRecyclerAdapter(final Context context, int layoutRes, final List items) {
        // The list passed in is copied, so later changes to the caller's list don't reach the
        // adapter; null gives an empty list.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public Object getItem(int position) {
        // An index past the end gives null, but a negative index still throws from ArrayList.get.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when items shift.
        return position;
    }

    public int getItemViewType(int position) {
        // The value returned here reaches onCreateViewHolder as viewType and is inflated as a
        // layout, so overrides of getViewTypeFor must return layout ids.
        return getViewTypeFor(getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by onCreateViewHolder below.
        ItemViewHolder vh = ((RecyclerViewHolder)holder).helper;
        vh.setItem(getItem(position));
        // The item is stored on the helper before bindItem runs, so the binder sees it already
        // set.
        bindItem(vh, getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing no convertView makes obtain inflate a fresh layout each time; RecyclerView does
        // its own recycling, so the position is given as -1.
        ItemViewHolder helper = ItemViewHolder.obtain(context,
                null, parent, viewType, -1);
        return new RecyclerViewHolder(helper.getRootView(), helper);
    }

    public void replaceItems(List items) {
        this.items.clear();
        // Passing null throws from addAll after the old items are already cleared; the whole list
        // is then redrawn.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the layout type for the item. By default it just returns the
     * same layout for all items. This is only used by layout inflater and <em>not</em>
     * {@link #bindItem(ItemViewHolder, Object, int)}
     */
    public int getViewTypeFor(Object item) {
        return layoutRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    /*
     * Holds listeners and ItemViewHolder
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder helper;

        public RecyclerViewHolder(View itemView, ItemViewHolder helper) {
            super(itemView);
            this.helper = helper;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after holders exist still
                    // gets clicks.
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout
                        // is pending or after the row was removed.
                        clickListener.onItemClick(RecyclerViewHolder.this, v, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(RecyclerViewHolder.this, v, getAdapterPosition());
                        // The long click is consumed only when a listener exists; otherwise false
                        // lets the event continue.
                        return true;
                    }

                    return false;
                }
            });
        }
    }
}
