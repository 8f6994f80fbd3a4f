package unnamed;

/** Hears the user's gold after a DP reward. */
public interface RewardListener {
    void onGoldUpdate(String gold);
}
