package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.SignRewardDialog;

/**
 * Binding of dialog_sign_reward, written by hand: the views the sign red packet reads; clickHandler's methods answer the clicks (btnReceive → onAdTipClick, stvAdTip → onAdTipClick, ivClose → onCloseClick).
 */
public class DialogSignRewardBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View btnReceive;
    public final TextView stvAdTip;
    private final View ivClose;
    private SignRewardDialog.ClickHandler mClickHandler;

    public DialogSignRewardBinding(View root) {
        super(null, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        btnReceive = root.findViewById(R.id.btn_receive);
        stvAdTip = root.findViewById(R.id.stv_ad_tip);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public void setClickHandler(SignRewardDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        btnReceive.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onAdTipClick());
        stvAdTip.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onAdTipClick());
        ivClose.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCloseClick());
    }

    public SignRewardDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }
}
