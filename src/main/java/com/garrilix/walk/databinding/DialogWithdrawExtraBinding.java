package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/** Binding of dialog_withdraw_extra, written by hand: the views its dialogs fill. */
public class DialogWithdrawExtraBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View btnClose;
    public final ImageView btnAd;
    public final TextView actionBtn;
    public final View navBtn;
    public final View withdrawBtn;

    public DialogWithdrawExtraBinding(View root) {
        super(null, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        btnClose = root.findViewById(R.id.btn_close);
        btnAd = root.findViewById(R.id.btn_ad);
        actionBtn = root.findViewById(R.id.action_btn);
        navBtn = root.findViewById(R.id.nav_btn);
        withdrawBtn = root.findViewById(R.id.withdraw_btn);
    }
}
