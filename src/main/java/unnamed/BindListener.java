package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/**
 * The outcome of a WeChat bind: the WeChat user on success, the server's message otherwise.
 */
public interface BindListener {
    void onBindSuccess(WechatBean wechatBean);

    void onBindFail(String msg);
}
