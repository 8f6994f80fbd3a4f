/*
 * Mutable pair of float width and height that defaults to 1x1 and prints as "WxH".
 */
package unnamed;

public class FloatSize {
   private float width;
   private float height;

   public FloatSize(float width, float height) {
      this.width = width;
      this.height = height;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getWidth());
      builder.append("x");
      builder.append(this.getHeight());
      return builder.toString();
   }

   public float getWidth() {
      return this.width;
   }

   /**
    * True only when both values match under float ==. NaN never matches, and 0.0 counts as equal
    * to -0.0.
    */
   public boolean isSameSize(float width, float height) {
      boolean notSame = false;
      boolean same = notSame;
      if (this.width == width) {
         same = notSame;
         if (this.height == height) {
            same = true;
         }
      }

      return same;
   }

   public void setSize(float width, float height) {
      this.width = width;
      this.height = height;
   }

   public float getHeight() {
      return this.height;
   }

   public FloatSize() {
      this(1.0F, 1.0F);
   }
}
