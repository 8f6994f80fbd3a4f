package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding of activity_login, written by hand: the views the login page reads.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    public final View flStatusBar;
    public final TextView dctvWechatLogin;
    public final TextView tvBtnJump;
    public final CompoundButton cbProtocol;
    public final TextView tvBalance;
    public final ImageView ivBadge;
    public final ImageView ivNewUserTag;
    public final TextView tvProtocol;

    public ActivityLoginBinding(View root) {
        super(null, root, 0);
        flStatusBar = root.findViewById(R.id.fl_status_bar);
        dctvWechatLogin = root.findViewById(R.id.dctv_wechat_login);
        tvBtnJump = root.findViewById(R.id.tv_btn_jump);
        cbProtocol = root.findViewById(R.id.cb_protocol);
        tvBalance = root.findViewById(R.id.tv_balance);
        ivBadge = root.findViewById(R.id.iv_badge);
        ivNewUserTag = root.findViewById(R.id.iv_new_user_tag);
        tvProtocol = root.findViewById(R.id.tv_protocol);
    }
}
