/*
 * Popup animation that slides a view in from one edge while it fades in, then slides and fades it
 * back out on dismiss. initAnimator must run before either animation. It records the current
 * translation as the resting position, makes the view transparent, and moves it off by its
 * measured width or height according to the PopupAnimation value. It then records that spot as the
 * hidden position. animateShow moves the view to the resting position at full opacity, and
 * animateDismiss moves it to the hidden position at zero opacity.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAlphaAnimator extends PopupAnimator {
    private float originalTranslationX;
    private float originalTranslationY;
    private float hiddenTranslationX;
    private float hiddenTranslationY;

    public TranslateAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // 保存原始平移位置
        originalTranslationX = targetView.getTranslationX();
        originalTranslationY = targetView.getTranslationY();

        // 设置初始透明度为0，实现渐显效果
        targetView.setAlpha(0f);

        // 根据动画类型设置初始平移
        setInitialTranslation();

        // 保存隐藏位置
        hiddenTranslationX = targetView.getTranslationX();
        // These are read after the offset is applied. On the sliding axis the hidden value is the
        // bare offset, which replaces the original translation rather than adding to it. The other
        // axis keeps its original value. For an animation type the switch does not handle, both
        // values equal the original, so the view only fades.
        hiddenTranslationY = targetView.getTranslationY();
    }

    /**
     * Offsets come from the measured size, so the view must already be measured, and a size of 0
     * means no slide. Example: a view 300 wide with TranslateAlphaFromLeft starts at translationX
     * -300.
     */
    private void setInitialTranslation() {
        switch (popupAnimation) {
            case TranslateAlphaFromLeft:
                // 从左侧进入
                targetView.setTranslationX(-targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                // 从顶部进入
                targetView.setTranslationY(-targetView.getMeasuredHeight());
                break;
            case TranslateAlphaFromRight:
                // 从右侧进入
                targetView.setTranslationX(targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromBottom:
                // 从底部进入
                targetView.setTranslationY(targetView.getMeasuredHeight());
                break;
        }
    }

    @Override
    public void animateShow() {
        // Nothing is reset first, so the animation starts wherever the view is, which is the
        // hidden position set by initAnimator. withLayer draws the view on a hardware layer while
        // it animates.
        targetView.animate()
                .translationX(originalTranslationX)
                .translationY(originalTranslationY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer()
                .start();
    }

    @Override
    public void animateDismiss() {
        // Returns without animating when isDismiss is already set.
        if (isDismiss) return;

        ViewPropertyAnimator animate = targetView.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer();

        configureAnimator(animate);
        animate.start();
    }
}
