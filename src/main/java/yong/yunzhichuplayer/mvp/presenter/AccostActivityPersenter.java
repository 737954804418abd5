/*
 * Presenter that loads two things over the network for its view, a list of accost beans and a
 * price, and reports each outcome through IAccostActivityViews. Both requests go through NetWorks
 * with a CommonSubscriber and are handed to addSubscribe. A response counts as good only when its
 * code is 1 and its payload is present; otherwise the view gets onLoadFailed. When the stream
 * completes, onLoadSuccess follows, so a rejected response produces onLoadFailed and then
 * onLoadSuccess.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import yong.yunzhichuplayer.bean.AccostBean;
import yong.yunzhichuplayer.bean.PriceBean;
import yong.yunzhichuplayer.mvp.model.AccostActivityModel;
import yong.yunzhichuplayer.mvp.views.IAccostActivityViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

public class AccostActivityPersenter extends BasePresenter<IAccostActivityViews> {
    private IAccostActivityViews views;
    private Context mContext;
    private AccostActivityModel model;

    public AccostActivityPersenter(Context context, IAccostActivityViews views) {
        mContext = context;
        this.views = views;
        model = new AccostActivityModel();
    }

    public void getAccostData() {
        // Parameters come from AccostActivityModel and are passed to NetWorks together with the
        // subscriber.
        HashMap<String, String> param = model.getParams();
        addSubscribe(NetWorks.getAccostData(new CommonSubscriber<AccostBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(AccostBean accostBean) {
                // The code is a string compared ignoring case, so only "1" passes; a null bean
                // list also counts as failure.
                if (accostBean != null&&accostBean.getCode().equalsIgnoreCase("1")&&accostBean.getBeans() != null){
                    Log.i("##############","#############accostBean:"+accostBean.getBeans().size());
                    views.updateData(accostBean.getBeans());
                }
                else
                    views.onLoadFailed();
            }
        }, param));

    }

    public void getPrice() {
        addSubscribe(NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean priceBean) {
                // Here the code is an int; on 1 the view receives price3 and time.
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
                views.onLoadSuccess();
            }
        }));

    }


}
