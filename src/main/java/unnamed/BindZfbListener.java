package unnamed;

import com.garrilix.common.bean.walk.ZfbAuthBean;

/**
 * Told how an Alipay bind ended.
 */
public interface BindZfbListener {
    void onAuthSuccess(ZfbAuthBean bean);

    void onBindSuccess();

    void onAuthError(String msg);
}
