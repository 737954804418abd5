/*
 * Fetches the price for the private video screen and passes it to IPrivateVideoActivityViews,
 * using addSubscribe from BasePresenter to register the request.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import yong.yunzhichuplayer.bean.PriceBean;
import yong.yunzhichuplayer.mvp.views.IPrivateVideoActivityViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

public class PrivateVideoActivityPersenter extends BasePresenter<IPrivateVideoActivityViews> {

    private Context mContext;
    private IPrivateVideoActivityViews views;

    public PrivateVideoActivityPersenter(Context mContext, IPrivateVideoActivityViews views) {
        this.mContext = mContext;
        this.views = views;
    }

    /**
     * On code 1, price3 and time go to updatePrice. Any other reply or an error calls
     * onLoadFailed, and completion after onNext calls onLoadSuccess.
     */
    public void getPrice() {
        addSubscribe(NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean bean) {
                if (bean != null && bean.getCode() == 1) {
                    views.updatePrice(bean.getPrice3(), bean.getTime());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }));
    }
}
