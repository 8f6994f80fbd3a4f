package unnamed;

public class EaseInBack extends com.daimajia.easing.u1d0c {

    private float overshoot;

    @Override
    public Float အ(float time, float start, float change, float duration) {
        // Time is normalized to 0..1; a positive overshoot dips below start before rising to start
        // + change.
        return change * (time /= duration) * time * ((overshoot + 1) * time - overshoot) + start;
    }
}
