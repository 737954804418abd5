/*
 * View contract for the main screen, through which ad visibility, prices, token and user details,
 * payment and pay-state results, WX login data, the avatar bitmap and the nickname are pushed into
 * it.
 */
package yong.yunzhichuplayer.mvp.views;

import android.graphics.Bitmap;

import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.bean.WXBean;

/**
 * 主页视图Views
 */
public interface IMainActivityViews extends BaseView {

    void showAd(boolean isshow);

    void updatePrice(String tq, String ghour);

    /**
     * All six user fields arrive as plain strings in a single call, so the implementer gets them
     * together.
     */
    void updateNetToken(String token, String members, String expiresTime, String registerTime, String nickName, String uid);

    void updateUnion(String unionId);

    //支付
    void updatePay(PayBean.Data result);

    /**
     * Receives the pay state that the payment state query returns.
     */
    void updatePayState(String state);

    //微信登录信息
    void updateWXLoginInfo(WXBean result);

    //获取headImg头像
    void updateHeaderImg(Bitmap bm);

    //微信昵称
    void updateWXName(String wx_name);

    void onLoadSuccess();

    void onLoadFailed();
}
