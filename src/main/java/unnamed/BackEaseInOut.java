package unnamed;

/**
 * Back ease-in-out over duration d, starting at b and changing by c.
 */
public class BackEaseInOut extends com.daimajia.easing.u1d0c {

    private float overshoot;

    @Override
    public Float အ(float t, float b, float c, float d) {
        // Rescales t so the first half of d maps to 0..1 and the second half to 1..2.
        t = t / (d / 2);
        if (t < 1) {
            overshoot *= 1.525;
            return ((c / 2) * (t * t * ((overshoot + 1) * t - overshoot))) + b;
        }

        t -= 2;
        overshoot *= (1.525);
        return c / 2 * (t * t * ((overshoot + 1) * t + overshoot) + 2) + b;
    }

}
