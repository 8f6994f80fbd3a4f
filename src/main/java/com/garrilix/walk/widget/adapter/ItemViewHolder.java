/*
 * Wraps one inflated row layout and caches child lookups by view id. The root view is tagged with
 * its holder. obtain uses that tag to reuse the holder of a recycled convertView when the layout
 * matches, and inflates a new one when it doesn't. setText and setVisible return this, so calls
 * can be chained.
 */
package com.garrilix.walk.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class ItemViewHolder {
    private final SparseArray<View> viewCache;
    Object item;
    private View rootView;
    private int layoutRes;
    private int position;

    protected ItemViewHolder(Context context, ViewGroup parent,
                             @LayoutRes int layoutRes, int position) {
        this.layoutRes = layoutRes;
        this.viewCache = new SparseArray<View>();
        // The parent is passed only for its layout params; attachToRoot is false because the list
        // adds the view itself.
        this.rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        this.rootView.setTag(this);
    }

    static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                 @LayoutRes int layoutRes, int position) {
        ItemViewHolder helper;
        if (convertView == null) {
            helper = new ItemViewHolder(context, parent, layoutRes, position);
        } else {
            // The convertView must carry an ItemViewHolder tag; any other tag fails the cast, and
            // no tag fails on the next line.
            helper = (ItemViewHolder) convertView.getTag();
            if (helper.layoutRes != layoutRes) {
                // The recycled view is discarded when its layout differs, for example when a row
                // switches between two item layouts.
                helper = new ItemViewHolder(context, parent, layoutRes, position);
            } else {
                helper.position = position;
            }
        }
        return helper;
    }

    public ItemViewHolder setText(@IdRes int viewId, String text) {
        // The view under viewId must be a TextView, or the cast throws.
        TextView tv = (TextView) findViewCached(viewId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = findViewCached(viewId);
        // Hidden views use GONE, so they also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Returns the view with the given id, looked up through the view cache.
     */
    public <T extends View> T getViewById(@IdRes int viewId) {
        return findViewCached(viewId);
    }

    public View getRootView() {
        return rootView;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    protected <T extends View> T findViewCached(@IdRes int id) {
        View peek = viewCache.get(id);
        if (peek == null) {
            peek = rootView.findViewById(id);
            // A missing id is stored as null, which reads as a miss, so it is looked up again on
            // every call.
            viewCache.put(id, peek);
        }
        return (T) peek;
    }
}
