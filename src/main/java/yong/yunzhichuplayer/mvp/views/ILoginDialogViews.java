/*
 * View callbacks for the login dialog: load outcome and the payment data from a PayBean.
 */
package yong.yunzhichuplayer.mvp.views;

import yong.yunzhichuplayer.bean.PayBean;

/**
 * 登录Dialog--Views
 */
public interface ILoginDialogViews extends BaseView{

    void onLoadSuccess();

    void onLoadFailed();

    void updatePay(PayBean.Data data);
}
