/*
 * Exponential ease-out that covers most of the change early and then settles.
 */
package unnamed;

public class ExpoEaseOut extends com.daimajia.easing.BaseEasingMethod {

    public ExpoEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // The end value is returned exactly because the formula alone stops at 1 − 2^−10 ≈ 0.999
        // of the change.
        return time == duration ? start + change : start + change * (-(float) Math.pow(2, -10 * time / duration) + 1);
    }
}
