// Stand-in for the WeChat app behind the OpenSDK (com.tencent.mm.opensdk), which cannot be had.
// Sign-in is granted at once: <package>.wxapi.WXEntryActivity starts with errCode 0, a fresh code and
// the request's state. Pay answers unpaid (ERR_USER_CANCEL) at <package>.wxapi.WXPayEntryActivity;
// only test code sets paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.UUID;

public class WXApiStub implements IWXAPI {

    /** 测试专用：只有测试代码可以置为 true，之后支付回答“已支付”。 */
    public static boolean paid = false;

    private static final String EXTRA_TYPE = "wxstub_type";
    private static final String EXTRA_ERR = "wxstub_err";
    private static final String EXTRA_CODE = "wxstub_code";
    private static final String EXTRA_STATE = "wxstub_state";
    private static final int TYPE_AUTH = 1;
    private static final int TYPE_PAY = 5;

    private final Context context;

    WXApiStub(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent;
        if (req instanceof SendAuth.Req) {
            intent = answer(".wxapi.WXEntryActivity", TYPE_AUTH, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            // 缺少订单参数的请求不会到达微信
            if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId) || TextUtils.isEmpty(pay.prepayId)
                    || TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp) || TextUtils.isEmpty(pay.sign)) {
                return false;
            }
            intent = answer(".wxapi.WXPayEntryActivity", TYPE_PAY,
                    paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        } else {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private Intent answer(String activity, int type, int errCode) {
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERR, errCode);
        return intent;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_AUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else {
            resp = new BaseResp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }
}
