package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

/**
 * Binding of dialog_newer_sign_in, written by hand: the views the 7-day sign-in reads; handler's methods answer the clicks (btnSign → onWithdrawClick, ivClose → onCloseClick).
 */
public class DialogNewerSignInBinding extends ViewDataBinding {
    public final FrameLayout bottomAdContainer;
    public final TextView titleText;
    public final Switch signSwitch;
    public final TextView statusText;
    public final TextView btnSign;
    public final RecyclerView recyclerView;
    private final View ivClose;
    private NewerSignInDialog.ActionHandler mHandler;
    private int mJlspNum;

    public DialogNewerSignInBinding(View root) {
        super(null, root, 0);
        bottomAdContainer = root.findViewById(R.id.bottom_ad_container);
        titleText = root.findViewById(R.id.title_text);
        signSwitch = root.findViewById(R.id.sign_switch);
        statusText = root.findViewById(R.id.status_text);
        btnSign = root.findViewById(R.id.btn_sign);
        recyclerView = root.findViewById(R.id.recycler_view);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public void setHandler(NewerSignInDialog.ActionHandler handler) {
        mHandler = handler;
        btnSign.setOnClickListener(handler == null ? null : v -> handler.onWithdrawClick());
        ivClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    }

    public NewerSignInDialog.ActionHandler getHandler() {
        return mHandler;
    }

    /** 1: today is claimed after a reward video. */
    public void setJlspNum(int jlspNum) {
        mJlspNum = jlspNum;
        btnSign.setText(jlspNum == 1 ? "看视频领取" : "立即领取");
    }

    public int getJlspNum() {
        return mJlspNum;
    }
}
