package unnamed;

import com.garrilix.common.bean.TAAdBean;

/**
 * What a self-served ad reports: the loaded ad, its show, click, close and reward, or the load's
 * failure.
 */
public interface AdCallback {
    void onAdLoaded(TAAdBean adBean, String type);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdError(String message, int code);

    void onAdRewarded();
}
