/*
 * Shows a gold-coin alert with a receive button and a close button, routing each to the listener
 * set on it, and runs the dismiss callback whenever the dialog goes away. The listener and the
 * callback are plain fields, set after newInstance.
 */
package com.garrilix.group.ui.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The lottery's gold: receive takes it, close turns it down; the dismiss callback hears either. */
class NineLotteryGoldDialogFragment : DialogFragment() {
    interface GoldListener {
        fun onReceive()
        fun onGoldClose()
    }

    var autoClose = false
    private var listener: GoldListener? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setListener(listener: GoldListener) {
        this.listener = listener
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * With no listener set, either button just dismisses the dialog, as AlertDialog buttons do.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle("恭喜获得金币")
        .setPositiveButton("领取") { _, _ -> listener?.onReceive() }
        .setNegativeButton("关闭") { _, _ -> listener?.onGoldClose() }
        .create()

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs after the base dismiss work, whether a button or some other action
        // closed the dialog.
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    companion object {
        fun newInstance() = NineLotteryGoldDialogFragment()
    }
}
