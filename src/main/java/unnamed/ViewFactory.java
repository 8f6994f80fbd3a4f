/*
 * Builds a view component from a context and its layout host.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewFactory {
    @NonNull
    ViewComponent create(@NonNull Context context, @NonNull ViewLayoutHost viewLayoutHost);
}
