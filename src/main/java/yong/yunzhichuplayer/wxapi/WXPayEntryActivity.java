/*
 * Receives the WeChat SDK's payment result intent: handleIntent parses it and calls back onResp,
 * which posts the error code as a MessageEvent on the default EventBus and closes the screen.
 */
package yong.yunzhichuplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.MessageEvent;
import yong.yunzhichuplayer.constant.Constant;

/**
 * 描述:
 * 微信支付结果回调界面，结果以 MessageEvent（支付类型 1）交给 MainActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 0 成功，-2 取消，其他为参数错误，由 MainActivity 按支付类型提示
        MessageEvent m = new MessageEvent();
        // errCode becomes its decimal string, so -2 becomes "-2"; the event is posted before
        // finish, while the screen is still alive.
        m.setState(baseResp.errCode + "");
        m.setLoginType(1);
        EventBus.getDefault().post(m);
        finish();
    }
}
