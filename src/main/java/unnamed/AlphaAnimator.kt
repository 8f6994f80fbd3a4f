/*
 * Supplies a single fade-in animator for a view, raising its alpha from a configurable start value
 * to fully opaque over 300 ms at a constant rate.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaAnimator(
    private val startAlpha: Float = 0f // 起始透明度（默认 0）
) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
                duration = 300 // 动画时长
                interpolator = LinearInterpolator() // 线性插值器
            }
        )
    }
}
