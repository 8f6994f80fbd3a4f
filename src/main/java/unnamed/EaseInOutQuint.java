/*
 * Quintic ease-in-out, flatter at both ends than the cubic curve.
 */
package unnamed;

public class EaseInOutQuint extends com.daimajia.easing.BaseEasingMethod {

    public EaseInOutQuint(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // At a quarter of the duration, time becomes 0.5, giving start + change × 0.015625.
        if ((time /= duration / 2) < 1)
            return change / 2 * time * time * time * time * time + start;
        return change / 2 * ((time -= 2) * time * time * time * time + 2) + start;
    }
}
