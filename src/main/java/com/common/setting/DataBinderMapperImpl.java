/*
 * Maps this module's two layouts to their bindings, either by layout id or by root tag. Both
 * lookups list the same layouts, so a layout added to one must also go in the other.
 */
package com.common.setting;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.setting.databinding.DialogRecallAuthBinding;
import com.common.setting.databinding.FragmentLogOutBinding;

/**
 * This module's generated binding mapper, written by hand: layout tags to bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The component is ignored; null means this mapper has no binding for the id.
        if (layoutId == R.layout.dialog_recall_auth) {
            return new DialogRecallAuthBinding(view);
        } else if (layoutId == R.layout.fragment_log_out) {
            return new FragmentLogOutBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Binds single-root layouts only; an empty or multi-view array gives null.
        return views.length == 1 ? getDataBinder(bindingComponent, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the "_0" tag of each layout matches; any other tag gives 0, which is never a valid
        // resource id.
        if ("layout/dialog_recall_auth_0".equals(tag)) {
            return R.layout.dialog_recall_auth;
        } else if ("layout/fragment_log_out_0".equals(tag)) {
            return R.layout.fragment_log_out;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
