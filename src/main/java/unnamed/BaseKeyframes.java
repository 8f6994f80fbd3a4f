/*
 * Base for keyframe providers that wraps one keyframe list, returns it from getKeyframes and
 * reports it as static when its value cannot change over time.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseKeyframes<V, O> implements KeyframeProvider<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseKeyframes(V value) {
        // A single value becomes a one-element immutable list.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseKeyframes(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list and a lone static keyframe both count as static; two or more keyframes
        // never do.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
