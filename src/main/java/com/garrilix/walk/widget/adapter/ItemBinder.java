package com.garrilix.walk.widget.adapter;

/**
 * Anything that wants to bind data to items in a list should implement the
 * {@link #bindItem(ItemViewHolder, Object, int)} method so that it applies its logic
 */
public interface ItemBinder<T> {
    /**
     * Called on every bind. The item can be null when the position is past the end of the list.
     */
    void bindItem(ItemViewHolder helper, T item, int position);
}
