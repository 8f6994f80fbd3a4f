package unnamed;

/** What the DP reward button tells its presenter: a tap on the full ring, and the reward dialog closed. */
public interface RewardCallback {
    void onRewardClick();

    void onRewardDismiss();
}
