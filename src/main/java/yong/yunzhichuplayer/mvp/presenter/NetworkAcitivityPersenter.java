/*
 * Asks the server whether the ad is switched on and reports the answer to INetworkAcitivityViews
 * through showAd.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import yong.yunzhichuplayer.bean.ShowAdBean;
import yong.yunzhichuplayer.mvp.views.INetworkAcitivityViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

/**
 * This is a plain class, not a BasePresenter, so its request is not registered with addSubscribe;
 * getShowAd hands it to the caller to dispose.
 */
public class NetworkAcitivityPersenter {

    private Context mContext;
    private INetworkAcitivityViews views;

    public NetworkAcitivityPersenter(Context mContext, INetworkAcitivityViews views) {
        this.mContext = mContext;
        this.views = views;
    }

    /**
     * showAd(true) is called only for code 1 with kaiqi "1". An error, a null reply or any other
     * value shows no ad, and completion reports nothing.
     */
    public Disposable getShowAd() {
        return NetWorks.getShowAd(new CommonSubscriber<ShowAdBean>() {
            @Override
            public void onError(Throwable e) {
                views.showAd(false);
            }

            @Override
            public void onNext(ShowAdBean bean) {
                if (bean != null && bean.getCode() == 1) {
                    if (bean.getKaiqi() != null && bean.getKaiqi().equals("1")) {
                        views.showAd(true);
                    } else {
                        views.showAd(false);
                    }
                } else {
                    views.showAd(false);
                }
            }

            @Override
            public void onComplete() {}
        });
    }
}
