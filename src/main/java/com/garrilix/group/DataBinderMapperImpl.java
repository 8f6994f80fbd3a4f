/*
 * Maps this module's twelve layouts to their binding classes for the data-binding runtime.
 * getLayoutId turns a layout's root tag into its resource id, and getDataBinder turns that id plus
 * the inflated root into a binding that looks up its own views. Both chains list the same layouts
 * in the same order, so a new layout has to be added to both. Unknown layouts give null or 0, and
 * no binding variables are named, so convertBrIdToString has nothing to return.
 */
package com.garrilix.group;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.group.databinding.FragmentFeedHomeBinding;
import com.garrilix.group.databinding.FragmentChatGroupBinding;
import com.garrilix.group.databinding.FragmentChatGroupResultBinding;
import com.garrilix.group.databinding.ChatGroupResultItemBinding;
import com.garrilix.group.databinding.ChatGroupRightTextViewBinding;
import com.garrilix.group.databinding.ChatGroupDialogInputBinding;
import com.garrilix.group.databinding.ChatGroupDialogMoneyWithdrawTipBinding;
import com.garrilix.group.databinding.ChatGroupDialogRedArrivedBinding;
import com.garrilix.group.databinding.ChatGroupDialogShakeHandsBinding;
import com.garrilix.group.databinding.DialogWithdrawRedResultBinding;
import com.garrilix.group.databinding.FragmentNineLotteryBinding;
import com.garrilix.group.databinding.DialogNineLotteryResultBinding;

/**
 * This module's generated binding mapper, written by hand: layout tags to bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The bindingComponent is not passed on: each binding here is built from the root view alone.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_feed_home) {
            return new FragmentFeedHomeBinding(view);
        } else if (layoutId == R.layout.fragment_chat_group) {
            return new FragmentChatGroupBinding(view);
        } else if (layoutId == R.layout.fragment_chat_group_result) {
            return new FragmentChatGroupResultBinding(view);
        } else if (layoutId == R.layout.chat_group_result_item) {
            return new ChatGroupResultItemBinding(view);
        } else if (layoutId == R.layout.chat_group_right_text_view) {
            return new ChatGroupRightTextViewBinding(view);
        } else if (layoutId == R.layout.chat_group_dialog_input) {
            return new ChatGroupDialogInputBinding(view);
        } else if (layoutId == R.layout.chat_group_dialog_money_withdraw_tip) {
            return new ChatGroupDialogMoneyWithdrawTipBinding(view);
        } else if (layoutId == R.layout.chat_group_dialog_red_arrived) {
            return new ChatGroupDialogRedArrivedBinding(view);
        } else if (layoutId == R.layout.chat_group_dialog_shake_hands) {
            return new ChatGroupDialogShakeHandsBinding(view);
        } else if (layoutId == R.layout.dialog_withdraw_red_result) {
            return new DialogWithdrawRedResultBinding(view);
        } else if (layoutId == R.layout.fragment_nine_lottery) {
            return new FragmentNineLotteryBinding(view);
        } else if (layoutId == R.layout.dialog_nine_lottery_result) {
            return new DialogNineLotteryResultBinding(view);
        }
        // A layout id not in the chain, such as one from another module, falls through to null.
        return null;
    }

    /**
     * Only a single-root layout is bound; an array of any other length, including an empty one or
     * two views for a listed layout, gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(bindingComponent, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag is the layout's path with a _0 suffix for its root view; equals is called on the
        // literal, so a null tag matches nothing and reaches the 0 below.
        if ("layout/fragment_feed_home_0".equals(tag)) {
            return R.layout.fragment_feed_home;
        } else if ("layout/fragment_chat_group_0".equals(tag)) {
            return R.layout.fragment_chat_group;
        } else if ("layout/fragment_chat_group_result_0".equals(tag)) {
            return R.layout.fragment_chat_group_result;
        } else if ("layout/chat_group_result_item_0".equals(tag)) {
            return R.layout.chat_group_result_item;
        } else if ("layout/chat_group_right_text_view_0".equals(tag)) {
            return R.layout.chat_group_right_text_view;
        } else if ("layout/chat_group_dialog_input_0".equals(tag)) {
            return R.layout.chat_group_dialog_input;
        } else if ("layout/chat_group_dialog_money_withdraw_tip_0".equals(tag)) {
            return R.layout.chat_group_dialog_money_withdraw_tip;
        } else if ("layout/chat_group_dialog_red_arrived_0".equals(tag)) {
            return R.layout.chat_group_dialog_red_arrived;
        } else if ("layout/chat_group_dialog_shake_hands_0".equals(tag)) {
            return R.layout.chat_group_dialog_shake_hands;
        } else if ("layout/dialog_withdraw_red_result_0".equals(tag)) {
            return R.layout.dialog_withdraw_red_result;
        } else if ("layout/fragment_nine_lottery_0".equals(tag)) {
            return R.layout.fragment_nine_lottery;
        } else if ("layout/dialog_nine_lottery_result_0".equals(tag)) {
            return R.layout.dialog_nine_lottery_result;
        }
        // 0 is never a valid resource id, so it marks a tag this mapper does not know.
        return 0;
    }

    /**
     * With no variable ids to map, every id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
