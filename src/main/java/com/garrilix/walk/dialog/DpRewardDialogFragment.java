package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.RewardDialogListener;

/**
 * The DP reward dialog: the gold a full ring offers. Its video claims the gold; closing it gives
 * the gold up.
 */
public class DpRewardDialogFragment extends DialogFragment {
    private String gold;
    private RewardDialogListener listener;

    public static DpRewardDialogFragment newInstance() {
        return new DpRewardDialogFragment();
    }

    public void show(FragmentManager manager, String tag, String gold) {
        this.gold = gold;
        show(manager, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setListener(RewardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_dp_reward, container, false);
        ((TextView) root.findViewById(R.id.tv_gold)).setText("+" + gold + "金币");
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            listener.onDismiss();
        });
        root.findViewById(R.id.btn_video).setOnClickListener(v -> {
            dismiss();
            listener.onVideoClick();
        });
        return root;
    }
}
