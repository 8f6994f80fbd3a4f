/*
 * Payment popup that shows an amount counting up from zero, with a green style for type 1 and a
 * blue style otherwise, and an optional bottom ad. onCreate applies the style, sets the title,
 * button and description according to btnType and hideClose, starts the NumberFlipView animation
 * and binds the clicks. The callback gets 1 from the open button, 0 from the close button and 2
 * when the dialog is dismissed any other way. callbackPending keeps a click and the dismiss that
 * follows it from reporting twice.
 */
package com.garrilix.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.toColorInt

import com.airbnb.lottie.LottieAnimationView
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.base.BaseFullPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.widget.NumberFlipView
import com.garrilix.common_ui.R

import kotlinx.android.synthetic.main.dialog_make_payment.view.*

import unnamed.ClickThrottle
import unnamed.DialogTracker

/**
 * 说明 :收钱弹窗
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    context: Context,
    private val amount: String,     //金额
    private val type: Int = 0,      //图片类型 1微信 其他支付宝
    private val desc:String="",
    private val moduleType: String,      //广告类型
    private val showAd: Boolean,      //是否展示广告
    private val btnType: Int? = 1,      //提现类型 1原来的 -1审核中类型
    private val btnText: String? ="",      //按钮显示的文字
    private val hideClose: Boolean? = false,      //是否隐藏关闭按钮
    callback: (Int) -> Unit,      //回调
) : BaseFullPopupView(context) {

    /**
     * Held as a var so setOnResultListener can replace the callback given to the constructor.
     */
    private var callback: (Int) -> Unit = callback

    // 标题文案
    private var titleText = "你已获得打款"

    // 图片资源
    private var iconRes = R.mipmap.icon_make_payment_title

    // 关闭时是否需要回调
    private var callbackPending = true

    /**
     * Reaches the views through synthetic properties and is called from onCreate after
     * super.onCreate. Type 1 gets the green colours and icon_wx_big, and every other value gets
     * the blue colours and icon_zhifubao.
     */
    private fun setType(type:Int){
        if (type==1){
            subContentLay.shapeDrawableBuilder
                .setSolidColor("#38C622".toColorInt())
                .setStrokeColor("#128400".toColorInt())
                .intoBackground()
            openIv.shapeDrawableBuilder
                .setSolidColor("#38C622".toColorInt())
                .intoBackground()
            layTitleTv.setTextColor("#38C622".toColorInt())
            layTitleIv.setImageResource(R.mipmap.icon_wx_big)
            layAmountTv.setCharDefaultBackground(R.drawable.bg_ff17aa33_radius_6)
        }else{
            subContentLay.shapeDrawableBuilder
                .setSolidColor("#1576FB".toColorInt())
                .setStrokeColor("#0055A5".toColorInt())
                .intoBackground()
            openIv.shapeDrawableBuilder
                .setSolidColor("#1576FB".toColorInt())
                .intoBackground()
            layTitleTv.setTextColor("#1A8EFB".toColorInt())
            layTitleIv.setImageResource(R.mipmap.icon_zhifubao)
            layAmountTv.setCharDefaultBackground(R.drawable.bg_ff55adff_radius_6)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_payment

    override fun getPopupWidth(): Int = 0

    override fun getPopupHeight(): Int = 0


    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()
        //回传初始化来源
        DialogTracker.setCurrentSource(DialogTracker.getCurrentSource())
        setType(type)
        val titleView = findViewById<ImageView>(R.id.titleView)
        val layTitleTv = findViewById<TextView>(R.id.layTitleTv)
        val openIv = findViewById<TextView>(R.id.openIv)
        val descTv = findViewById<TextView>(R.id.descTv)
        val closeIv = findViewById<View>(R.id.closeIv)
        val guideAnim = findViewById<LottieAnimationView>(R.id.guide_anim)
        layTitleTv.text = titleText
        titleView.setImageResource(iconRes)
        
        Log.e("devuser","btnType:$btnType")
        // btnType -1 switches to the pending-review look: the guide animation is hidden, the
        // button shows btnText and the title text is replaced. A null btnType keeps the normal
        // look.
        if (btnType == -1) {
            guideAnim.visibility=View.GONE
            openIv.text = btnText
            //说明 : 修改ui
            layTitleTv.text = "请联系客服审核"
        }
        // Only an explicit true hides the close button, so null or false leaves it visible.
        closeIv.visibility = if (hideClose==true) View.GONE else View.VISIBLE
        val layAmountTv = findViewById<NumberFlipView>(R.id.layAmountTv)

        // 金额数字动画设置
        val realAmount = amount.toFloatOrNull() ?: 0f
        val baseUnit = 0.05f
        // 计算动画跳变次数限制
        val stepValue = generateSequence(baseUnit) { it + 1f }.first { !(realAmount / it >= 30f) }
        // Whole amounts of 100 or more drop the decimals: 150 uses "%.0f", while 150.5 and 99 use
        // "%.2f". An unparsable amount counts as 0.
        val decimalFormat = if (realAmount >= 100f && (realAmount - realAmount.toInt()) == 0f) "%.0f" else "%.2f"
        // 设置数字动画
        if (amount.split(".").size >= 2) {
            layAmountTv.setText(0F,realAmount, 1000L, stepValue, decimalFormat)
        }else{
            layAmountTv.setText(0F,realAmount, 1000L, stepValue, decimalFormat)
        }

        // 事件绑定
        closeIv.setOnClickListener { onCloseClick(it) }

        openIv.setOnClickListener { onOpenClick(it) }

        if (TextUtils.isEmpty(desc)){
            descTv.setVisibility(View.GONE)
        }else{
            descTv.setVisibility(View.VISIBLE)
            descTv.setText(desc)
        }
        // This replaces the visibility set from desc just above, so in the end the description
        // shows only when btnType is -1.
        descTv.visibility=if (btnType == -1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 广告加载
        if (showAd && unnamed.AppConfig.appConfig.isDialog_bottom_ad_switch()) {
            // Runs only when showAd is true and the remote dialog bottom ad switch is on.
            loadBottomAd(rootView)
        }
    }

    // 按钮点击事件处理
    private fun onOpenClick(view: View) {
        // Presses rejected by ClickThrottle do nothing; the callback and dismiss run only for an
        // accepted press.
        if (ClickThrottle.canClickQuick()) {
            // callbackPending is cleared before dismiss so that onDismiss does not report 2 after
            // this 1.
            callbackPending = false
            callback(1)
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        callbackPending = false
        callback(0)
        dismiss()
    }

    // 广告加载逻辑
    private fun loadBottomAd(view: View) {
        // For VIP users the container becomes INVISIBLE, keeping its space. When the context is
        // not an Activity, no ad is requested.
        val adContainer = view.findViewById<FrameLayout>(R.id.adContainerFly) ?: return
        if (AppConfig.isVip()) {
            adContainer.visibility = View.INVISIBLE
            return
        }

        (context as? Activity)?.let { activity ->
            AdPresenter.getInstance(activity).apply {
                init(true, moduleType, "")
                show(activity, adContainer)
            }
        }
    }

    // 回调处理
    fun setOnResultListener(action: (Int) -> Unit): MakePaymentDialog {
        // Returns this so the call can be chained.
        callback = action
        return this
    }

    override fun onDismiss() {
        super.onDismiss()
        // Still true only when neither button ran, for example when the popup is dismissed from
        // outside, and then 2 is reported.
        if (callbackPending) {
            callback(2)
        }
    }
}
