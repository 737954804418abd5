/*
 * Yearly-membership popup: the pay button asks LoginDialogPersenter for an order, but only once a
 * server token is stored. The presenter answers through updatePay with the signed payment data.
 * That data goes to the main screen when the dialog was built on it, and otherwise straight to
 * PayUtils. The dialog then closes. A failure only shows a toast and leaves the dialog open.
 */
package yong.yunzhichuplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.presenter.LoginDialogPersenter;
import yong.yunzhichuplayer.mvp.views.ILoginDialogViews;
import yong.yunzhichuplayer.mvp.views.IMainActivityViews;
import yong.yunzhichuplayer.pay.PayUtils;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

/**
 * 会员提醒弹窗：DialogService 定时弹出，显示价格，开通按钮经 LoginDialogPersenter 下单、PayUtils 调起微信支付。
 * 从 Service 弹出（没有前台 Activity）时用悬浮窗类型。
 */
public class LoginDialog extends Dialog implements ILoginDialogViews, View.OnClickListener {

    private LoginDialogPersenter mPersenter;
    /**
     * Kept apart from getContext() because updatePay must test the original context for the
     * main-screen interface; the Dialog's own context may be a theme wrapper around it.
     */
    private Context mContext;

    public LoginDialog(Context context, String price) {
        super(context);
        mContext = context;
        // Must come before setContentView, since requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        // A Service context has no window token, so the window needs an overlay type:
        // TYPE_APPLICATION_OVERLAY from Android 8.0, TYPE_PHONE before it, both of which need the
        // overlay permission.
        if (!(context instanceof Activity)) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        ((TextView) findViewById(R.id.dialog_login_price)).setText("￥" + price + "/年");
        findViewById(R.id.dialog_login_pay).setOnClickListener(this);
        findViewById(R.id.dialog_login_close).setOnClickListener(this);
        mPersenter = new LoginDialogPersenter(this, context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_login_pay) {
            // 与主页一样：支付需要登录后的服务器 token
            if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(getContext(), Constant.NETTOKEN, ""))) {
                Toast.makeText(getContext(), "请先微信登录", Toast.LENGTH_LONG).show();
            } else {
                mPersenter.getPay("10", "6", "万能播放器-年费会员");
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailed() {
        // The dialog stays open, so the user can press pay again.
        Toast.makeText(getContext(), "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // 在主页之上时交给主页：主页记下订单并支付，支付结果由主页按该订单查询
        if (mContext instanceof IMainActivityViews) {
            ((IMainActivityViews) mContext).updatePay(data);
        } else {
            // getInstance has to run before the static pay call because it stores the application
            // context that pay uses to create the WeChat API object.
            PayUtils.getInstance(getContext());
            PayUtils.pay(1, data);
        }
        dismiss();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }
}
