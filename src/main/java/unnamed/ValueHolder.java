/*
 * Supplies a value for each animation frame request. getValue loads the frame bounds, endpoint
 * values and progress figures into one reused LottieFrameInfo and then asks getValueInternal,
 * which subclasses can override to compute a result from that info; the base version ignores it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueHolder<T> {
  private final LottieFrameInfo<T> keyframes = new LottieFrameInfo<>();
  @Nullable
  protected T value;

  public ValueHolder() {
    this.value = null;
  }

  public ValueHolder(@Nullable T value) {
    this.value = value;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Nullable
  public final T getValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float scaledKeyframeProgress, float overallProgress) {
    // The same frame-info object is overwritten on every call, so an override should not keep the
    // reference after returning.
    keyframes.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, scaledKeyframeProgress, overallProgress);
    return this.getValueInternal(keyframes);
  }

  @Nullable
  public T getValueInternal(LottieFrameInfo<T> keyframes) {
    // Returns the stored value, which is null when the no-argument constructor was used.
    return value;
  }

}
