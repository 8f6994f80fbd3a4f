/*
 * Keyframe provider for text document data; createAnimation hands its keyframe list to a new
 * stepping DocumentDataKeyframeAnimation.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class DocumentDataKeyframes extends BaseKeyframes<DocumentData, DocumentData> {
   public DocumentDataKeyframes(List<Keyframe<DocumentData>> keyframes) {
      super(keyframes);
   }

   @Override
   public DocumentDataKeyframeAnimation createAnimation() {
      return new DocumentDataKeyframeAnimation(this.keyframes);
   }
}
