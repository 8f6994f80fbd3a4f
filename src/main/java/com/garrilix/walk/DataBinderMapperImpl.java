/*
 * Maps this module's layouts to their binding classes for the data binding library. A static block
 * fills two maps once, when the class loads: one from layout id to a binding constructor, and one
 * from a layout's root tag to its id. A lookup that misses gives null or 0.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.ActivityLoginBinding;
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding;
import com.garrilix.walk.databinding.DialogNewTwoWithdrawSuccessBinding;
import com.garrilix.walk.databinding.DialogNewerSignInBinding;
import com.garrilix.walk.databinding.DialogSignRewardBinding;
import com.garrilix.walk.databinding.DialogStepNumberWithdrawBinding;
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.DialogWithdrawFailBinding;
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * This module's generated binding mapper, written by hand: layout tags to bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout id; each value is a constructor that takes the layout's root view.
     */
    private static final Map<Integer, Function<View, ViewDataBinding>> BINDINGS = new HashMap<>();
    /**
     * Keyed by root tag, in the "layout/<name>_0" form that a data-binding layout's root carries.
     */
    private static final Map<String, Integer> TAGS = new HashMap<>();

    private static void add(String name, int layoutId, Function<View, ViewDataBinding> binding) {
        BINDINGS.put(layoutId, binding);
        // For example, "activity_login" is stored under the tag "layout/activity_login_0".
        TAGS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // Each binding class listed must have a public constructor that takes one View.
        add("activity_login", R.layout.activity_login, ActivityLoginBinding::new);
        add("dialog_close_calendar_confirm", R.layout.dialog_close_calendar_confirm, DialogCloseCalendarConfirmBinding::new);
        add("dialog_home_rta_withdraw", R.layout.dialog_home_rta_withdraw, DialogHomeRtaWithdrawBinding::new);
        add("dialog_new_two_withdraw_success", R.layout.dialog_new_two_withdraw_success, DialogNewTwoWithdrawSuccessBinding::new);
        add("dialog_newer_sign_in", R.layout.dialog_newer_sign_in, DialogNewerSignInBinding::new);
        add("dialog_sign_reward", R.layout.dialog_sign_reward, DialogSignRewardBinding::new);
        add("dialog_step_number_withdraw", R.layout.dialog_step_number_withdraw, DialogStepNumberWithdrawBinding::new);
        add("dialog_target_withdraw", R.layout.dialog_target_withdraw, DialogTargetWithdrawBinding::new);
        add("dialog_withdraw_fail", R.layout.dialog_withdraw_fail, DialogWithdrawFailBinding::new);
        add("dialog_withdraw_success", R.layout.dialog_withdraw_success, DialogWithdrawSuccessBinding::new);
        add("dialog_withdraw_extra", R.layout.dialog_withdraw_extra, DialogWithdrawExtraBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Function<View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        // A layout with no entry gives null rather than a binding.
        return binding == null ? null : binding.apply(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only single-root layouts are bound; any other number of roots gives null.
        return views.length == 1 ? getDataBinder(bindingComponent, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = TAGS.get(tag);
        // An unknown tag gives 0, which no resource id uses.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // This mapper knows no binding-variable names.
        return null;
    }
}
