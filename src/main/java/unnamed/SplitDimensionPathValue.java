/*
 * Animates a point from two separate float keyframe tracks, one for x and one for y, which are
 * combined into one SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Split animation path
 */
public class SplitDimensionPathValue implements KeyframeProvider<PointF, PointF> {
    final FloatKeyframes xDimension;
    final FloatKeyframes yDimension;

    public SplitDimensionPathValue(FloatKeyframes xDimension, FloatKeyframes yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // No combined keyframe list exists, so this always throws; points come only from
        // createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitPointAnimation(xDimension.createAnimation(), yDimension.createAnimation());
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static.
        return xDimension.isStatic() && yDimension.isStatic();
    }
}
