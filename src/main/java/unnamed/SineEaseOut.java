package unnamed;

/**
 * <p>SINE: EaseOut </p>
 */

public class SineEaseOut extends com.daimajia.easing.BaseEasingMethod{

    public SineEaseOut(float duration) {
        super(duration);
    }
    @Override
    public Float calculate(float elapsedTime, float startValue, float valueChange, float duration) {
        // At elapsed = duration, sin(π/2) = 1, which gives startValue + valueChange.
        return valueChange * (float) Math.sin((elapsedTime/duration) * (Math.PI / 2)) + startValue;
    }
}
