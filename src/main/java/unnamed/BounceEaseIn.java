package unnamed;

public class BounceEaseIn extends com.daimajia.easing.BaseEasingMethod {

	public BounceEaseIn(float duration) {
		super(duration);
		innerEasing = new EaseOutMethod(duration);
	}
	private final EaseOutMethod innerEasing;

	// Mirrors the ease-out curve in time to get the ease-in curve
	@Override
	public Float calculate(float input, float start, float end, float duration) {
		// The inner curve gets start 0 and the remaining time, duration minus input.
		return end - innerEasing.ease(duration - input, 0, end, duration) + start;
	}

}
