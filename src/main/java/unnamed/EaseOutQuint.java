/*
 * Supplies a fast-start, slow-finish curve to BaseEasingMethod.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

/**
 * Quintic ease-out curve.
 */

public class EaseOutQuint extends BaseEasingMethod {

    public EaseOutQuint(float duration) {
        super(duration);
    }
    @Override
    public Float calculate(float time, float start, float end, float duration) {
        // With t = time/duration - 1 it returns end*(t^5+1)+start, which is start at time 0 and
        // start+end at time duration.
        return end * ((time = time / duration - 1) * time * time * time * time + 1) + start;
    }
}
