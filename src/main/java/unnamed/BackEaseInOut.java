package unnamed;

/**
 * Back ease-in-out over duration d, starting at b and changing by c.
 */
public class BackEaseInOut extends com.daimajia.easing.BaseEasingMethod {

    public BackEaseInOut(float duration) {
        super(duration);
    }

    // the standard back overshoot
    private float overshoot = 1.70158f;

    @Override
    public Float calculate(float t, float b, float c, float d) {
        // Rescales t so the first half of d maps to 0..1 and the second half to 1..2.
        t = t / (d / 2);
        // `overshoot *= 1.525` grew the field on every call; the in-out curve uses it scaled once
        float s = overshoot * 1.525f;
        if (t < 1) {
            return ((c / 2) * (t * t * ((s + 1) * t - s))) + b;
        }

        t -= 2;
        return c / 2 * (t * t * ((s + 1) * t + s) + 2) + b;
    }

}
