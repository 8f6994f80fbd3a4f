package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointAnimationTrack extends BaseKeyframes<FloatSize, FloatSize> {

    public PointAnimationTrack(List<Keyframe<FloatSize>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<FloatSize, FloatSize> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
