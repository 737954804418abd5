/*
 * Starts a payment request for the login dialog. It reads the stored API token, builds the payment
 * parameters with LoginDialogModel, sends them through NetWorks.getPay and registers the request
 * with addSubscribe. A response whose code is "1" and whose data is present goes to updatePay. Any
 * other response, or an error, calls onLoadFailed, and completion calls onLoadSuccess.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import java.util.HashMap;

import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.model.LoginDialogModel;
import yong.yunzhichuplayer.mvp.views.ILoginDialogViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class LoginDialogPersenter extends BasePresenter<ILoginDialogViews> {

    private Context mContext;
    private ILoginDialogViews views;
    private LoginDialogModel model;


    public LoginDialogPersenter(ILoginDialogViews views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
        model = new LoginDialogModel();
    }

    public void getPay(String total_fee,String buyid,String desc) {
        // A missing token becomes an empty string, which is still sent as apitoken.
        String apitoken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        // The map is the model's shared instance, so it is built immediately before the request
        // that uses it.
        HashMap<String, String> param = model.getPayParams(apitoken,total_fee,buyid,desc);
        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayBean payBean) {
                // The code is compared as a string ignoring case, and a null data payload also
                // counts as failure.
                if (payBean != null&&payBean.getCode().equalsIgnoreCase("1")&&payBean.getData() != null){
                    views.updatePay(payBean.getData());
                }
                else
                    views.onLoadFailed();
            }

        }, param));

    }
}
