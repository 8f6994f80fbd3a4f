/*
 * Receives the outcome of a lottery draw: a result on success, a message on error, and a finish
 * notice.
 */
package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryResultData;

/**
 * 抽奖结果回调
 */
public interface LotteryResultCallback {
    /**
     * 抽奖成功
     */
    void onResult(CircleLotteryResultData resultData);

    /**
     * 抽奖失败
     */
    void onError(String errorMsg);

    void onFinish();
}
