/*
 * Computes an elastic ease-in curve, a sine oscillation whose size grows exponentially toward the
 * end value.
 */
package unnamed;

public class ElasticEaseIn extends com.daimajia.easing.BaseEasingMethod {

    public ElasticEaseIn(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float duration) {
        if (time == 0f) return begin;
        if ((time = time / duration) == 1) return begin + change;
        float p = duration * 0.3f;
        float s = p / 4;

        // With duration 1000, p=300 and s=75; at time 500 the shifted time is -0.5, giving 2^-5
        // and sin(π/6)=0.5, so the result is begin - change/64.
        return (-(change * (float) Math.pow(2, 10 * (time = time - 1)) * (float) Math.sin((time * duration - s) * (2 * (float) Math.PI) / p)) + begin);
    }
}
