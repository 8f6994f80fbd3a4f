/*
 * Cubic ease-in-out that accelerates through the first half of the duration and decelerates
 * symmetrically through the second.
 */
package unnamed;

public class EaseInOutCubic extends com.daimajia.easing.BaseEasingMethod {

    public EaseInOutCubic(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // At a quarter of the duration, time becomes 0.5, giving start + change × 0.0625.
        if ((time /= duration / 2) < 1)
            return change / 2 * time * time * time + start;
        return change / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
