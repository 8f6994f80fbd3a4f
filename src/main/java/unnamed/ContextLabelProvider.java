/*
 * Contract for producing a String description for a given Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextLabelProvider {
    String describeFor(Context context);
}
