package com.garrilix.lyjb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garrilix.common.bean.walk.BindWXEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a login to this screen. A granted login goes on as a BindWXEvent with
 * its code and the login type the request was sent with (the state after "wechat_sdk_bind_").
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String STATE_PREFIX = "wechat_sdk_bind_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            String state = auth.state == null ? "" : auth.state;
            EventBus.getDefault().post(new BindWXEvent(auth.code, state.replace(STATE_PREFIX, "")));
        }
        finish();
    }
}
