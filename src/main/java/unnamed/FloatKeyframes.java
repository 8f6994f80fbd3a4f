/*
 * Float keyframe provider whose animation is a FloatKeyframeAnimation over its list; the
 * no-argument constructor holds a single keyframe of 0.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframes extends BaseKeyframes<Float, Float> {

    FloatKeyframes() {
        super(0.0f);
    }

    public FloatKeyframes(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
