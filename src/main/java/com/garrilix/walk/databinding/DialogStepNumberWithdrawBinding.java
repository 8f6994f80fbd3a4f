package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding of dialog_step_number_withdraw, written by hand: the views the step withdraw popup reads.
 */
public class DialogStepNumberWithdrawBinding extends ViewDataBinding {
    public final TextView tvStep;
    public final TextView tvWithdraw;
    public final TextView tvRule;
    public final View ivClose;

    public DialogStepNumberWithdrawBinding(View root) {
        super(null, root, 0);
        tvStep = root.findViewById(R.id.tv_step);
        tvWithdraw = root.findViewById(R.id.tv_withdraw);
        tvRule = root.findViewById(R.id.tv_rule);
        ivClose = root.findViewById(R.id.iv_close);
    }
}
