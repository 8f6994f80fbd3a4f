package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives a non-null ViewLayoutHost as the result.
 */
public interface ResultCallback3 {
    void onResult(@NonNull ViewLayoutHost viewLayoutHost);
}
