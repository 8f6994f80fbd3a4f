/*
 * Holds point keyframes and chooses the animation class for them from the first keyframe.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframes implements KeyframeProvider<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe is checked: a static one gives a PointKeyframeAnimation,
        // otherwise a path animation; an empty list throws here.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        } else {
            return new PathKeyframeAnimation(keyframes);
        }
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
