/*
 * Holds the withdraw result dialog's title text, the layout around it, and its close and continue
 * views, each found once by id. The binding sets no text or listeners itself.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.group.R;

/** Binding of dialog_withdraw_red_result, written by hand. */
public class DialogWithdrawRedResultBinding extends ViewDataBinding {
    public final TextView titleTv;
    public final View titleLayout;
    public final View closeIv;
    public final View continueTv;

    public DialogWithdrawRedResultBinding(View root) {
        super(null, root, 0);
        titleTv = root.findViewById(R.id.titleTv);
        titleLayout = root.findViewById(R.id.titleLayout);
        closeIv = root.findViewById(R.id.closeIv);
        continueTv = root.findViewById(R.id.continueTv);
    }
}
