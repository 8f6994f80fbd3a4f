package unnamed;

public interface AdCallback {
    void onAdShow();
    void onAdClose();
    void onAdLoad();
}
