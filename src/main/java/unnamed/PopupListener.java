/*
 * Callbacks for a popup's lifecycle, each receiving the BasePopupView involved, from creation and
 * showing through dismissal, plus item selection, scrolling and a back-press hook that returns a
 * boolean.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupListener {

    void onShowing(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismissing(BasePopupView popupView);

    void onDismissed(BasePopupView popupView);

    void onItemSelected(BasePopupView popupView, int position);

    boolean onBackPressed(BasePopupView popupView);

    void onCreated(BasePopupView popupView);

    void onScroll(BasePopupView popupView, int position, float positionOffset, boolean isOffscreenPageLimit);

    void onHide(BasePopupView popupView);

}
