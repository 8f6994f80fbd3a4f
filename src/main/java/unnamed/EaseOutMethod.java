package unnamed;

import com.daimajia.easing.bounce.BounceEaseOut;

/**
 * The bounce ease-out curve that BounceEaseIn mirrors into its ease-in.
 */
public class EaseOutMethod extends BounceEaseOut {

    public EaseOutMethod(float duration) {
        super(duration);
    }

    public Float ease(float t, float b, float c, float d) {
        return calculate(t, b, c, d);
    }
}
