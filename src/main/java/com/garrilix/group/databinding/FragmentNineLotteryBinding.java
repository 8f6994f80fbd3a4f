/*
 * Holds the nine-cell lottery page's views, each found once by id: the start image, the countdown
 * text, the tip and close views, the page's root layout and the list that shows the cells.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.group.R;

/** Binding of fragment_nine_lottery, written by hand. */
public class FragmentNineLotteryBinding extends ViewDataBinding {
    public final ImageView startIv;
    public final TextView countDownTv;
    public final View tipView;
    public final View closeIv;
    public final View rootLayout;
    public final RecyclerView lotteryRv;

    public FragmentNineLotteryBinding(View root) {
        // Nothing is observed or set through this binding; its caller drives these views directly.
        super(null, root, 0);
        startIv = root.findViewById(R.id.startIv);
        countDownTv = root.findViewById(R.id.countDownTv);
        tipView = root.findViewById(R.id.tipView);
        closeIv = root.findViewById(R.id.closeIv);
        rootLayout = root.findViewById(R.id.rootLayout);
        lotteryRv = root.findViewById(R.id.lotteryRv);
    }
}
