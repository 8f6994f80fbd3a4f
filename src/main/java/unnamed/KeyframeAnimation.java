/*
 * Base for keyframe animations whose keyframe values and output values share one type T.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

// 抽象基类，用于值类型与输出类型相同的关键帧动画
abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
  // 构造函数接收关键帧列表
  KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
    super(keyframes);
  }
}
