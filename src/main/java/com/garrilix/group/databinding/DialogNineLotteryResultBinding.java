/*
 * Holds the lottery result dialog's views, each found once by id: the continue text, the close
 * view and the frame that takes an ad view. The binding sets no text or listeners itself.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.group.R;

/** Binding of dialog_nine_lottery_result, written by hand. */
public class DialogNineLotteryResultBinding extends ViewDataBinding {
    public final TextView continueTv;
    public final FrameLayout adContainer;
    public final View closeIv;

    public DialogNineLotteryResultBinding(View root) {
        super(null, root, 0);
        continueTv = root.findViewById(R.id.continueTv);
        adContainer = root.findViewById(R.id.adContainer);
        closeIv = root.findViewById(R.id.closeIv);
    }
}
