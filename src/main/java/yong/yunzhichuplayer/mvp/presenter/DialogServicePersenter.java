/*
 * Fetches a price for a dialog and passes price3 and time to IDialogServiceViews when the response
 * code is 1; otherwise it reports failure. The class does not extend BasePresenter, so the request
 * is started directly and the value NetWorks.getPrice returns is not kept.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import yong.yunzhichuplayer.bean.PriceBean;
import yong.yunzhichuplayer.mvp.views.IDialogServiceViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

public class DialogServicePersenter {
    private IDialogServiceViews views;
    private Context mContext;

    public DialogServicePersenter(IDialogServiceViews views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
    }

    public void getPrice(){
        NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean priceBean) {
                // A null bean or any code other than 1 is treated as a failure.
                if (priceBean != null&&priceBean.getCode() == 1){
                    views.updatePrice(priceBean.getPrice3(),priceBean.getTime());
                }
                else
                    views.onLoadFailed();
            }

            @Override
            public void onError(Throwable t) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                // Runs when the stream completes, even after onNext has already reported
                // onLoadFailed.
                views.onLoadSuccess();
            }
        });
    }
}
