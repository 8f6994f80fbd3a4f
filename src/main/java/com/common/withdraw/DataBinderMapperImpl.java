/*
 * Maps this module's four withdrawal dialog layouts to their bindings, by layout id or by root tag
 * string. The two lookups must list the same layouts. A layout in only one of them either gets an
 * id but no binding, or has no id.
 */
package com.common.withdraw;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding;
import com.common.withdraw.databinding.DialogWithdrawTipBinding;

/**
 * This module's generated binding mapper, written by hand: layout tags to bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The component is ignored, and each binding reads its views from the root; an unknown id
        // gives null.
        if (layoutId == R.layout.dialog_withdraw_bind_pay) {
            return new DialogWithdrawBindPayBinding(view);
        } else if (layoutId == R.layout.dialog_withdraw_select_pay_type) {
            return new DialogWithdrawSelectPayTypeBinding(view);
        } else if (layoutId == R.layout.dialog_withdraw_success_new) {
            return new DialogWithdrawSuccessNewBinding(view);
        } else if (layoutId == R.layout.dialog_withdraw_tip) {
            return new DialogWithdrawTipBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only a single root view binds, so an empty or two-view array gives null.
        return views.length == 1 ? getDataBinder(bindingComponent, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Example: "layout/dialog_withdraw_tip_0" gives R.layout.dialog_withdraw_tip, while the
        // same name ending in "_1", or a null tag, gives 0.
        if ("layout/dialog_withdraw_bind_pay_0".equals(tag)) {
            return R.layout.dialog_withdraw_bind_pay;
        } else if ("layout/dialog_withdraw_select_pay_type_0".equals(tag)) {
            return R.layout.dialog_withdraw_select_pay_type;
        } else if ("layout/dialog_withdraw_success_new_0".equals(tag)) {
            return R.layout.dialog_withdraw_success_new;
        } else if ("layout/dialog_withdraw_tip_0".equals(tag)) {
            return R.layout.dialog_withdraw_tip;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
