/*
 * Switch subclass that, after each normal measure pass, narrows the switch to its minimum width.
 * It sets the private Switch field through reflection and also reports that width as the measured
 * width, so the drawn track and the laid-out size agree.
 */
package com.garrilix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * 减少switch的轨道
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
class SmallTrackSwitch : Switch {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The width from super.onMeasure is computed first and then replaced, so any change to the
     * minimum width shows up on the next measure pass.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //利用反射来更改Switch类中名为“mSwitchWidth”的成员变量的值。
        try {
            val switchWidthClass =
                Class.forName(Switch::class.java.getName())
            val switchWidth = switchWidthClass.getDeclaredField("mSwitchWidth")
            if (switchWidth != null) {
                switchWidth.isAccessible = true
                // The same value goes into both the field Switch draws from and
                // setMeasuredDimension; only the width changes, and the height from
                // super.onMeasure is kept.
                val original = switchMinWidth
                switchWidth[this] = original
                setMeasuredDimension(original, measuredHeight)
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }

}
