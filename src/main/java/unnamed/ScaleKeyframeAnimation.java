/*
 * Interpolates a two-dimensional size within one keyframe, letting a registered value callback
 * replace the result. Only the keyframe's own start and end values are used, and without an
 * override the width and height are blended separately by the keyframe progress into one shared
 * object.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

// 动画控制器，用于处理二维尺寸值（宽、高）的动画
public class ScaleKeyframeAnimation extends KeyframeAnimation<FloatSize> {
  // 可复用的尺寸对象，用于存储插值计算的结果
  private final FloatSize reusableValue = new FloatSize();
  
  // 构造函数，初始化关键帧列表
  public ScaleKeyframeAnimation(List<Keyframe<FloatSize>> keyframes) {
    super(keyframes);
  }

  // 根据关键帧计算插值后的尺寸值
  @Override
  public FloatSize getValueFromKeyframe(Keyframe<FloatSize> keyframe, float keyframeProgress) {
    FloatSize startValue;
    FloatSize endValue;
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // 获取起始和结束关键帧的值
    startValue = keyframe.startValue;
    endValue = keyframe.endValue;

    if (valueCallback != null) {
      FloatSize value = valueCallback.getValue(
          keyframe.startFrame,
          keyframe.endFrame,
          startValue,
          endValue,
          keyframeProgress,
          getKeyframeProgress(),
          getProgress());
      // A callback that returns null falls through to the linear blend, so it can override some
      // frames and leave the rest alone.
      if (value != null) {
        return value;
      }
    }

    // 线性插值计算宽和高
    reusableValue.setSize(
        MiscUtils.lerp(startValue.getWidth(), endValue.getWidth(), keyframeProgress),
        MiscUtils.lerp(startValue.getHeight(), endValue.getHeight(), keyframeProgress));
    // The same object comes back on every call and is overwritten next time; for example, start
    // 100x50, end 200x150 and progress 0.25 give 125x75.
    return reusableValue;
  }
}
