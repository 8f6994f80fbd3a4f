/*
 * Gives an animation value without keyframes. The base class gets an empty keyframe list. Each
 * read asks the value callback, passing defaultValue as both start and end and the current
 * progress for all three progress arguments. defaultValue is returned when there is no callback or
 * the callback returns null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/**
 * An animation without keyframes: its value comes from the value callback, else the default.
 */
public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  private final A defaultValue;

  public ValueCallbackKeyframeAnimation(@Nullable ValueHolder<A> valueCallback, A defaultValue) {
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(valueCallback);
    this.defaultValue = defaultValue;
  }

  @Override
  public A getValue() {
    A value = valueCallback == null ? null : valueCallback.getValue(0f, 0f, defaultValue,
        defaultValue, getProgress(), getProgress(), getProgress());
    return value == null ? defaultValue : value;
  }

  /**
   * Every keyframe lookup goes to getValue, so the keyframe and its progress are ignored.
   */
  @Override
  A getValueFromKeyframe(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }
}
