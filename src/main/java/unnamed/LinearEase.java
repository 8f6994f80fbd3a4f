/*
 * Linear easing, b + c*t/d; t=1, d=2, c=10, b=0 gives 5.
 */
package unnamed;

/**
 * 匀速
 */
public class LinearEase extends com.daimajia.easing.BaseEasingMethod {

  public LinearEase(float duration) {
    super(duration);
  }

  @Override
  public Float calculate(float t, float b, float c, float d) {
    return c * t / d + b;
  }

}
