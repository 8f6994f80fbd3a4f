/*
 * Gives the shake-hands dialog its one Lottie animation view, looked up by id once when the
 * binding is built, for the dialog code to load and play.
 */
package com.garrilix.group.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.group.R;

/** Binding of chat_group_dialog_shake_hands, written by hand. */
public class ChatGroupDialogShakeHandsBinding extends ViewDataBinding {
    public final LottieAnimationView lottieView;

    public ChatGroupDialogShakeHandsBinding(View root) {
        // No binding component and no observed fields are passed, so the base class has nothing to
        // track.
        super(null, root, 0);
        lottieView = root.findViewById(R.id.lottieView);
    }
}
