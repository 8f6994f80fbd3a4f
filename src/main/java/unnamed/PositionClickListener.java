/*
 * Carries a fixed position into a click listener, so each click calls the shared handler with that
 * position and the clicked view.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickHandler handler;
    final int position;

    public interface PositionClickHandler {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(PositionClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.onItemClick(position, view);
    }
}
