/*
 * Single-method callback that hands a non-null ViewLayoutHost to the implementer.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LayoutHostCallback {
    void onResult(@NonNull ViewLayoutHost viewLayoutHost);
}
