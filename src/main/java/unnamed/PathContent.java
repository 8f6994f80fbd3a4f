package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * A content that supplies an outline for the fills and strokes of its group.
 */
public interface PathContent extends Content {
  Path getPath();
}
