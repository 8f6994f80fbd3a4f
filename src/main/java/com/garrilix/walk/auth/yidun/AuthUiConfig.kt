/*
 * Builds the quick-login SDK's page settings as a centered dialog sized from the screen, with a
 * title bar, masked number, slogan, login button, privacy row and two custom views. Vertical
 * positions come from one step, dHeight, so the elements spread out or close up with screen
 * height. The caller's listener is attached only to the custom button for choosing another number.
 * Screen size arrives in dp from the helpers in DisplayUtil; custom-view margins go through dp2px,
 * while builder offsets are passed as plain numbers.
 */
package com.garrilix.walk.auth.yidun

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

/**
 * Holds no state; each call builds a new config with its own pair of TextViews.
 */
object AuthUiConfig {

    fun createUiConfig(
        context: Context,
        listener: LoginUiHelper.CustomViewListener,
    ): UnifyUiConfig {
        val width = (getScreenWidth(context) * 0.8).toInt()
        // The dialog is 80% of the screen width and 60% of its height, in dp; subtracting 48, the
        // navigation height set below, leaves ten steps, e.g. 800 dp high gives height 480 and
        // dHeight (480-48)/10 = 43 by integer division.
        val height = (getScreenHeight(context) * 0.6).toInt()
        //分成10等分，用于细调界面
        val dHeight: Int = (height - 48) / 10

        //tips label
        val tipsTv = TextView(context)
        tipsTv.setText("为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证")
        // Adds 3 dp, converted to px, between lines, while the multiplier of 1 keeps the normal
        // line height.
        tipsTv.setLineSpacing(
            dp2px(3F, context).toFloat(),
            1F
        )
        tipsTv.setTextColor(Color.parseColor("#666666"))
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val tipsTvRl =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // Keeps the tips text 15 dp from each side and 5 dp below the top, then centers it
        // horizontally.
        tipsTvRl.setMargins(
            dp2px(15F, context),
            dp2px(5F, context),
            dp2px(15F, context),
            0
        )
        tipsTvRl.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tipsTv.setLayoutParams(tipsTvRl)

        //custom button
        val otherBtn = TextView(context)
        otherBtn.setText("其他手机认证")
        otherBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        otherBtn.setTextColor(Color.parseColor("#3882FF"))
        val otherBtnRl =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // The top margin is 25 plus six steps, converted to px; with dHeight 43 that is 283 dp,
        // below the login button at 35+4*43 = 207.
        otherBtnRl.setMargins(0, dp2px(25 + 6 * dHeight.toFloat(), context), 0, 0)
        otherBtnRl.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherBtn.setLayoutParams(otherBtnRl)

        // Offsets step down by dHeight: number at 25+2d, slogan at 35+3d, button at 35+4d, e.g.
        // 111, 164 and 207 for d = 43; -0x1 is the ARGB value for opaque white; the dialog takes
        // the width and height computed above.
        val uiConfig: UnifyUiConfig = UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))
            .setStatusBarDarkColor(true)
            .setNavigationHeight(48)
            .setNavTitleSize(19)
            .setNavigationTitle("温馨提示")
            .setNavigationIcon("yidun_dialog_close")
            .setNavigationIconGravity(Gravity.RIGHT)
            .setNavigationTitleColor(Color.parseColor("#333333"))
            .setNavTitleBold(false)
            .setNavigationIconMargin(dp2px(16F, context))
            .setHideLogo(true)
            .setMaskNumberColor(Color.parseColor("#333333"))
            .setMaskNumberSize(26)
            .setMaskNumberTypeface(Typeface.SERIF)
            .setMaskNumberTopYOffset(25 + dHeight * 2)
            .setSloganSize(12)
            .setSloganColor(Color.parseColor("#999999"))
            .setSloganTopYOffset(35 + dHeight * 3)
            .setLoginBtnText("一键认证")
            .setLoginBtnTextColor(-0x1)
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
            .setLoginBtnWidth(200)
            .setLoginBtnHeight(42)
            .setLoginBtnTextSize(15)
            .setLoginBtnTopYOffset(35 + dHeight * 4)
            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolText("《用户协议》")
            .setProtocolLink("https://app.example/xieyi/sdyonghu/index.html?id=712")
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link("https://app.example/xieyi/yinsi/index.html?id=712")
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.parseColor("#999999"))
            .setPrivacyProtocolColor(Color.parseColor("#3882FF"))
            .setPrivacySize(13)
            .setPrivacyBottomYOffset(24)
            .setPrivacyMarginLeft(30)
            .setPrivacyMarginRight(30)
            .setPrivacyTextMarginLeft(3)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyCheckBoxWidth(20)
            .setPrivacyCheckBoxHeight(20)
            .setCheckBoxGravity(Gravity.TOP)
            .setPrivacyState(false)
            .setHidePrivacySmh(false)
            .setCheckedImageName("yidun_dialog_check_cus")
            .setUnCheckedImageName("yidun_dialog_uncheck_cus")
            .setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            .setDialogMode(true, width, height, 0, 0, false)
            .setProtocolDialogMode(true)
            .setBackgroundImage("yidun_dialog_bg")
            .setProtocolBackgroundImage("yidun_dialog_bg")
            .setActivityTranslateAnimation("yd_dialog_fade_in", "yd_dialog_fade_out")
            .addCustomView(tipsTv, "tipsTv", 0, null)
            .addCustomView(otherBtn, "other_btn", 0, listener)
            .build(context)
        return uiConfig
    }
}
