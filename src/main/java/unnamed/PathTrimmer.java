package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Trims a path by each simultaneous trim path of its group, the nearest last.
 */
class PathTrimmer {
  private final List<TrimPathItem> trimPaths = new ArrayList<>();

  void addTrimPath(TrimPathItem trimPath) {
    trimPaths.add(trimPath);
  }

  void apply(Path path) {
    for (int i = trimPaths.size() - 1; i >= 0; i--) {
      Utils.applyTrimPathIfNeeded(path, trimPaths.get(i));
    }
  }
}
