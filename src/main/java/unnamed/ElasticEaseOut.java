/*
 * Elastic ease-out curve: from startValue the result overshoots and oscillates with exponentially
 * shrinking swings, settling at startValue plus endValue, so endValue acts as the change amount.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class ElasticEaseOut extends BaseEasingMethod {

    public ElasticEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float input, float startValue, float endValue, float total) {
        if (input == 0) {
            return startValue;
        }
        if ((input /= total) == 1) {
            return startValue + endValue;
        }
        // The period is 0.3 of total, and shifting by a quarter period makes the sine equal -1 at
        // time 0, so the curve begins exactly at startValue.
        float p = total * .3f;
        float s = p / 4;
        return (float) Math.pow(2, -10 * input) * endValue
                * (float) Math.sin((input * total - s) * (2 * (float) Math.PI) / p)
                + endValue + startValue;
    }
}
