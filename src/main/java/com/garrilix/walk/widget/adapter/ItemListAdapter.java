package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Base adapter which will automatically call
 * {@link #bindItem(ItemViewHolder, Object, int)} and will also take care of recycling
 * the convertView</p>
 */
public abstract class ItemListAdapter extends BaseAdapter implements ItemBinder {

    protected final Context context;
    protected final List items;
    protected final int layoutRes;

    public ItemListAdapter(final Context context, int layoutRes, final List items) {
        // Items are copied. A null list starts empty.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return position >= items.size() ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Reuses the convertView's holder when its layout matches and inflates a new one
        // otherwise.
        ItemViewHolder vh = ItemViewHolder.obtain(
                context, convertView, parent, getLayoutRes(item), position);
        // bindItem runs before setItem, so the helper still holds the previous item, or null on a
        // fresh view.
        bindItem(vh, item, position);
        vh.setItem(item);
        return vh.getRootView();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows past the end of the list are disabled.
        return position < items.size();
    }

    /**
     * Returns the layout id for the item. Can be overridden if the adapter has multiple
     * item types.
     */
    public int getLayoutRes(Object item) {
        return layoutRes;
    }

    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
