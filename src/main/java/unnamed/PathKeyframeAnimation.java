/*
 * Animates a point along the path attached to each keyframe, returning the spot at the keyframe's
 * progress times the path's length. A value callback that returns non-null overrides the path
 * position. The path measure and the output point are reused between calls.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<PointF> {
    private final PointF point = new PointF();
    private final float[] tempPos = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();

    private PathKeyframe currentKeyframe;

    public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValueFromKeyframe(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe k = (PathKeyframe) keyframe;
        Path path = k.getPath();
        // A keyframe without a path holds its start value for its whole span.
        if (path == null) {
            return keyframe.startValue;
        }
        if (valueCallback != null) {
            PointF value = valueCallback.getValue(
                    k.startFrame,
                    k.endFrame,
                    k.startValue,
                    k.endValue,
                    getKeyframeProgress(), keyframeProgress,
                    getProgress());
            if (value != null) {
                return value;
            }
        }

        // The path is measured again only when the keyframe changes, so repeated calls within one
        // keyframe reuse the measured length.
        if (currentKeyframe != k) {
            pathMeasure.setPath(path, false);
            currentKeyframe = k;
        }

        float pathLength = pathMeasure.getLength();
        // For a path 200 units long at progress 0.25, this samples the point 50 units from the
        // start.
        pathMeasure.getPosTan(pathLength * keyframeProgress, tempPos, null);

        point.set(tempPos[0], tempPos[1]);

        // The same PointF instance is returned each time, so a caller that keeps it sees it change
        // on the next call.
        return point;
    }
}
