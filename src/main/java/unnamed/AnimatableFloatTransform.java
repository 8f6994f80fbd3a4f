/*
 * Holds an anchor point and four float keyframe sets (position, scale, rotation and opacity). They
 * are set once through the package-private constructor and read only through the getters.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class AnimatableFloatTransform {

    private final AnimatableFloatValue anchorPoint;
    private final FloatKeyframes position;
    private final FloatKeyframes scale;
    private final FloatKeyframes rotation;
    private final FloatKeyframes opacity;


    /**
     * No argument is checked, so any of the five may be null, and its getter then returns null.
     */
    AnimatableFloatTransform(AnimatableFloatValue anchorPoint, FloatKeyframes position, FloatKeyframes scale, FloatKeyframes rotation, FloatKeyframes opacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
    }

    public FloatKeyframes getScale() {
        return scale;
    }

    public FloatKeyframes getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getAnchorPoint() {
        return anchorPoint;
    }

    public FloatKeyframes getPosition() {
        return position;
    }

    public FloatKeyframes getRotation() {
        return rotation;
    }
}
