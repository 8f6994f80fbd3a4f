/*
 * Steps text document values without interpolating: each keyframe yields its start value until
 * progress is exactly 1, when its end value is used if present.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class DocumentDataKeyframeAnimation extends KeyframeAnimation<DocumentData> {

    public DocumentDataKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    DocumentData getValueFromKeyframe(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        if (keyframeProgress == 1f && keyframe.endValue != null) {
            return keyframe.endValue;
        }
        return keyframe.startValue;
    }
}
