/*
 * Decides where a withdraw tap leads, based on the amount and the red-packet counts. A zero or
 * negative amount shows ZeroRedPaperDialog, a count below target shows ADPlanRedPaperDialog, and
 * otherwise a splash activity is loaded by class name. The singleton keeps the last popup of each
 * kind so the dialog's confirm callback can dismiss it. enterPageCallBack receives 1 before a
 * group chat is opened and 2 before the withdraw page is opened.
 */
package com.garrilix.group.helper

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garrilix.group.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.group.ui.dialog.ZeroRedPaperDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import unnamed.ClickThrottle
import unnamed.ChatGroupLauncher

class WithdrawEntryHelper private constructor() {

    /**
     * Each field is overwritten on every show and read only inside that dialog's confirm callback.
     */
    private var zeroPopup: BasePopupView? = null
    private var adPopup: BasePopupView? = null

    companion object {
        val instance: WithdrawEntryHelper = SingletonHolder.getInstance()
    }

    private object SingletonHolder {
        private val instance = WithdrawEntryHelper()
        fun getInstance(): WithdrawEntryHelper {
            return instance
        }

    }

    fun goWithdraw(
        mActivity: Activity?,
        fragment: Fragment,
        amount: Double,
        targetCount: Int,
        currentCount: Int,
        group_type: Int? = -1,
        group_name: String? = "",
        enterPageCallBack: ((Int) -> Unit)? = null
    ) {
        // If ClickThrottle rejects the "goWithdraw" key with an 800 interval, the call does
        // nothing at all.
        if (!ClickThrottle.canClickWithInterval("goWithdraw", 800)) {
            return
        }
        if (mActivity == null) {
            return
        }

        // These defaults feed only ChatGroupLauncher; the branch tests below still compare the raw
        // group_type, so a null group_type counts as not -1 and opens a chat with type -1.
        val groupType = group_type ?: -1
        val groupName = group_name ?: ""

        // Example: amount 0 shows the zero dialog; amount 1.5 with current 3 and target 5 shows
        // the plan dialog; amount 1.5 with current 5 and target 5 opens the activity.
        if (amount <= 0) {
            val popup = XPopup.Builder(mActivity).asCustom(
                ZeroRedPaperDialog(
                    mActivity,
                    group_type == -1,
                    confirmCallback = {
                        if (group_type == -1) {
                            // This runs after the popup was stored in the field below, so the
                            // reference is set by the time the user confirms.
                            zeroPopup?.dismiss()
                        } else {
                            enterPageCallBack?.invoke(1)
                            ChatGroupLauncher.start(mActivity, groupType, groupName)
                        }
                    }
                )
            )
            popup.show()
            zeroPopup = popup
        } else if (currentCount < targetCount) {
            val popup = XPopup.Builder(mActivity).asCustom(
                ADPlanRedPaperDialog(
                    mActivity,
                    currentCount,
                    targetCount,
                    group_type == -1,
                    confirmCallback = {
                        if (group_type == -1) {
                            adPopup?.dismiss()
                        } else {
                            enterPageCallBack?.invoke(1)
                            ChatGroupLauncher.start(mActivity, groupType, groupName)
                        }
                    }
                )
            )
            popup.show()
            adPopup = popup
        } else {

            // The callback fires before the launch and fires even if loading the class fails,
            // because the failure is only printed.
            enterPageCallBack?.invoke(2)
            kotlin.runCatching {
                val intent = Intent(mActivity, Class.forName("com.garrilix.walk.home.activity.InnerSplashActivityNew"))
                // POSITION 10 is passed as an extra to the launched activity.
                intent.putExtra("POSITION", 10)
                mActivity?.startActivity(intent)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }
}
