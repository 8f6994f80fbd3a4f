/*
 * Contract for a host exposing a non-null ViewGroup; each setter returns the host so calls can be
 * chained.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

public interface ViewLayoutHost {
    @NonNull
    ViewGroup getLayout();

    ViewLayoutHost setDismissOnTouch(boolean consume);

    ViewLayoutHost setColors(@ColorRes int... colors);

    ViewLayoutHost setEnableRefresh(boolean enabled);
}
