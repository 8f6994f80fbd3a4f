package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/**
 * The screen WxBindPresenter tells how a WeChat bind ended.
 */
public interface BindWxView {
    void onBound(WechatBean wechat);

    void showError(String msg);
}
