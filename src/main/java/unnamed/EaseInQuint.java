package unnamed;

public class EaseInQuint extends com.daimajia.easing.u1d0c {
   @Override
   public Float အ(float time, float start, float change, float duration) {
      // Result is start + change * t^5 with t = time/duration; t = 0.5 adds change/32.
      time /= duration;
      return change * time * time * time * time * time + start;
   }
}
