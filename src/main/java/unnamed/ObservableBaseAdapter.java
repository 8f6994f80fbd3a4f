/*
 * Abstract base with final data-set observer registration methods; each body throws
 * NullPointerException via throw null.
 */
package unnamed;

import android.database.DataSetObserver;

public abstract class ObservableBaseAdapter{

    public final void registerDataSetObserver(DataSetObserver observer) {
        throw null;
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        throw null;
    }

}
