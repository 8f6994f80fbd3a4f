/*
 * Source of keyframe lists that can also build a BaseKeyframeAnimation from them and report
 * isStatic.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface KeyframeProvider<K, A> {

    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isStatic();

}
