/*
 * Holds size keyframes and, on each createAnimation call, builds a new ScaleKeyframeAnimation over
 * that same list.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ScaleKeyframes extends BaseKeyframes<FloatSize, FloatSize> {

    public ScaleKeyframes(List<Keyframe<FloatSize>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<FloatSize, FloatSize> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
