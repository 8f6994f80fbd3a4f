/*
 * Circular ease-out curve for the easing library: fast at first, slowing near the end.
 */
package unnamed;

public class CircEaseOut extends com.daimajia.easing.BaseEasingMethod {

    public CircEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue, float duration) {
        // With p = currentTime/duration: p=0 gives startValue, p=0.5 adds about 0.87 of the
        // change, and p=1 gives startValue+changeInValue.
        return ((changeInValue * (float) Math.sqrt(1 - (((currentTime / duration) - 1) * ((currentTime / duration) - 1)))) + startValue);
    }
}
