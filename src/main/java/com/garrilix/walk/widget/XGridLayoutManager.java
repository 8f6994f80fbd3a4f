/*
 * Adds nothing to GridLayoutManager; the constructor passes the context and column count straight
 * on.
 */
package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The lists' grid layout manager. */
public class XGridLayoutManager extends GridLayoutManager {
    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
