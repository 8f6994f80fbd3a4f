/*
 * Shows a step-withdrawal popup filled from one StepWithdrawBean: the step count, the bean's
 * button text, and a rule line with the needed steps and the reward in red. Whether diff_step is 0
 * or less decides both the button image and whether a tap reaches callback. The close icon only
 * dismisses, and the popup never dismisses itself after callback.
 */
package com.garrilix.walk.dialog

import android.content.Context
import android.text.Html
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.walk.StepWithdrawBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogStepNumberWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils
import unnamed.clickNoRepeat

/**
 * 计步提现弹窗（Kotlin）
 * - onCreate 固化绑定与事件
 * - getMaxWidth 覆写控制弹窗最大宽度
 */
class StepNumberWithdrawDialog(
    val mContext: Context,
    val bean: StepWithdrawBean,
    val callback:()->Unit
) : CenterPopupView(mContext) {

    // 绑定对象在 onCreate 固化
    private var binding: DialogStepNumberWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_step_number_withdraw
    }
    /**
     * Recomputed from the bean on every read; a diff_step of 0 or -5 allows withdrawal, while 120
     * does not.
     */
    private val mIsCanWithdraw: Boolean
        get() = bean.diff_step<=0
    /**
     * Lets the centred popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(mContext)
    }
    override fun onCreate() {
        super.onCreate()
        // 获取绑定实例并固化
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            // 设置步数
            tvStep.text = bean.step.toString()
            
            // 设置按钮文字
            tvWithdraw.text = bean.btn_text

            if (mIsCanWithdraw) {
                tvWithdraw.setBackgroundResource(R.mipmap.ic_step_withdraw_btn_clickable)
            } else {
                tvWithdraw.setBackgroundResource(R.mipmap.ic_step_withdraw_btn_unclickable)
            }
            // Html.fromHtml turns the font tags into coloured spans; with need_step 5000 and
            // reward_money 0.3, the red parts read 5000 and 0.3元.
            val htmlText = "活动规则：步数≥<font color='#FC4C30'>${bean.need_step}</font> 可提现<font color='#FC4C30'>${bean.reward_money}元</font>"
            tvRule.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
            
            // 设置按钮点击事件
            ivClose.clickNoRepeat{
                dismiss()
            }
            // Taps on the unclickable-style button are ignored, and the dialog stays open.
            tvWithdraw.clickNoRepeat {
                if (mIsCanWithdraw) {
                    // 按钮亮起时点击
                   callback()
                }
            }           
        }
    }
}
