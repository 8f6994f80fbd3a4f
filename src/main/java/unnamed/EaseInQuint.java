/*
 * Quintic ease-in: start + change·(time/duration)^5, so halfway through only 1/32 of the change is
 * applied.
 */
package unnamed;

public class EaseInQuint extends com.daimajia.easing.BaseEasingMethod {

   public EaseInQuint(float duration) {
      super(duration);
   }
   @Override
   public Float calculate(float time, float start, float change, float duration) {
      time /= duration;
      return change * time * time * time * time * time + start;
   }
}
