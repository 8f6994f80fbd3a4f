package unnamed;

/** The DP reward dialog's choices: its video, its interstitial, and closing it. */
public interface RewardDialogListener {
    void onVideoClick();

    void onDismiss();

    void onInterstitialClick();
}
