/*
 * Stand-in for the BaseRecyclerViewAdapterHelper module's generated mapper, which its published
 * AAR does not ship: it binds no layouts.
 */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
