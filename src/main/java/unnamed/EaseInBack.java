/*
 * Back ease-in curve that dips below start before accelerating to start + change.
 */
package unnamed;

public class EaseInBack extends com.daimajia.easing.BaseEasingMethod {

    public EaseInBack(float duration) {
        super(duration);
    }

    // the standard back overshoot
    private float overshoot = 1.70158f;

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // At half the duration the factor is 0.25 × (2.70158 × 0.5 − 1.70158) ≈ −0.088, so the
        // value sits below start.
        return change * (time /= duration) * time * ((overshoot + 1) * time - overshoot) + start;
    }
}
