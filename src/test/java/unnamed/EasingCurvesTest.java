package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** One value per curve family, over t in 0..1 from 0 by 1. */
public class EasingCurvesTest {
    private static final float E = 1e-4f;

    @Test
    public void curvesGiveTheirValues() {
        // back: dips below the start (the overshoot was 0, a plain cubic) and stays the same curve on every call
        assertEquals(-0.0877f, new EaseInBack(1).calculate(0.5f, 0, 1, 1), E);
        BackEaseInOut inOut = new BackEaseInOut(1);
        inOut.calculate(0.25f, 0, 1, 1);
        assertEquals(-0.0997f, inOut.calculate(0.25f, 0, 1, 1), E);
        // bounce-in is the mirrored bounce-out (threw before: no inner curve)
        assertEquals(0.234375f, new BounceEaseIn(1).calculate(0.5f, 0, 1, 1), E);
        assertEquals(1.015625f, new ElasticEaseOut(1).calculate(0.5f, 0, 1, 1), E);
        assertEquals(0.015625f, new EaseInOutQuint(1).calculate(0.25f, 0, 1, 1), E);
        assertEquals(0.7071f, new SineEaseOut(1).calculate(0.5f, 0, 1, 1), E);
    }
}
