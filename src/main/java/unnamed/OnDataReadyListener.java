/*
 * Callback that receives a non-null ViewLayoutHost once its data is ready.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface OnDataReadyListener {
    void onResult(@NonNull ViewLayoutHost layoutHost);
}
