/*
 * Starts a WeChat payment from order data made by the server. getInstance stores the application
 * context in a static field that the static pay method relies on, so getInstance must run first.
 * pay builds a WeChat API object, registers the order's app id and sends a PayReq copied field by
 * field from the order.
 */
package yong.yunzhichuplayer.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import yong.yunzhichuplayer.bean.PayBean;

/**
 * 支付工具：用服务器下单返回的参数调起支付，结果回到 wxapi.WXPayEntryActivity
 */
public class PayUtils {
    private static PayUtils instance;
    private static Context mContext;

    private PayUtils() {
    }

    public static PayUtils getInstance(Context context) {
        // The application context keeps an Activity out of the static field; the stored context is
        // replaced on every call.
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * @param type 1：微信支付
     */
    public static void pay(int type, PayBean.Data data) {
        if (type == 1) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
            api.registerApp(data.getAppid());
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();
            api.sendReq(req);
        }
    }
}
