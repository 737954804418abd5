/*
 * Receives the WeChat SDK callback after an auth request, turns the result into a MessageEvent,
 * posts it on the default EventBus and closes. onCreate creates and registers the API and passes
 * the launching intent to handleIntent, which calls onReq or onResp on this activity. The event
 * always has login type 2 and starts with the error code as its state. A code is added only on
 * success when the returned state equals MainActivity.uuid.
 */
package yong.yunzhichuplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.MessageEvent;
import yong.yunzhichuplayer.ui.MainActivity;

/**
 * 描述:
 * 微信交互界面
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // This activity is the handler, so the SDK delivers the parsed intent to onReq or onResp
        // below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MessageEvent m = new MessageEvent();
        m.setState(baseResp.errCode + "");
        m.setLoginType(2);
        System.out.println("###########onResp");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                System.out.println("###########成功");
                // The cast assumes a successful response here comes from a SendAuth request.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // A code is accepted only if the returned state matches the stored uuid. Otherwise
                // the answer is posted as denied, without the code.
                if (resp.state != null && resp.state.equals(MainActivity.uuid)) {
                    System.out.println("###########code:" + resp.code);
                    m.setCode(resp.code);
                } else {
                    m.setState(BaseResp.ErrCode.ERR_AUTH_DENIED + "");
                }
                break;
            // Cancel, denied and any other code add nothing, so the event keeps the raw error code
            // as state and carries no code.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("#########quxiao");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
        }
        // Subscribers get exactly one event per response, success or not. finish then removes this
        // screen from the back stack.
        EventBus.getDefault().post(m);
        finish();
    }
}
