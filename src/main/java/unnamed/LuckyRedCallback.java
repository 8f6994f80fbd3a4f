/*
 * Receives a start notice, an error message or a LuckyRedGoBean result.
 */
package unnamed;

import com.garrilix.common.bean.walk.LuckyRedGoBean;

public interface LuckyRedCallback {
    void onStart();

    void onError(String message);

    void onSuccess(LuckyRedGoBean response);
}
