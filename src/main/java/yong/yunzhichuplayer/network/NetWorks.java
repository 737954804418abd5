/*
 * Static entry points for every backend call. Each method gets a Flowable from the NetService and
 * hands it to setSubscribe, which applies RxUtils.applyFSchedulers and subscribes the caller's
 * CommonSubscriber. The returned Disposable is that same subscriber, so the caller can dispose of
 * it to stop the request. The service is built from getRetrofit when this class first loads, so
 * the Retrofit setup in RetrofitUtils must work at that moment.
 */
package yong.yunzhichuplayer.network;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import yong.yunzhichuplayer.bean.AccostBean;
import yong.yunzhichuplayer.bean.LoginBean;
import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.bean.PayStateBean;
import yong.yunzhichuplayer.bean.PriceBean;
import yong.yunzhichuplayer.bean.ShowAdBean;
import yong.yunzhichuplayer.bean.UnionBean;
import yong.yunzhichuplayer.bean.VideoDetailBean;
import yong.yunzhichuplayer.bean.VideoListBean;

/**
 * 网络请求
 */
public class NetWorks extends RetrofitUtils {
    /**
     * Created once in the static initializer and shared by every method here.
     */
    protected static final UrlManager.NetService service = getRetrofit().create(UrlManager.NetService.class);
    public static Disposable getVideo(CommonSubscriber<VideoListBean> subscriber, String page) {
        return setSubscribe(service.getVideo(page), subscriber);
    }
    public static Disposable getVideoDetail(CommonSubscriber<VideoDetailBean> subscriber, String tid) {
        return setSubscribe(service.getVideoDetail(tid), subscriber);
    }
    /**
     * 约要约聊天
     */
    public static Disposable getAccostData(CommonSubscriber<AccostBean> subscriber, HashMap<String,String> map) {
        return setSubscribe(service.getAccostData(map), subscriber);
    }
    /**
     * 提示页面
     */
    public static Disposable getShowAd(CommonSubscriber<ShowAdBean> subscriber){
        return setSubscribe(service.getShowAd(),subscriber);
    }
    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber,String token){
        return setSubscribe(service.getToken(token),subscriber);
    }
    /**
     * 获取用户信息
     */
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String, String> map) {
        return setSubscribe(service.getLoginDetail(map), subscriber);
    }
    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> map){
        return setSubscribe(service.getPay(map),subscriber);
    }
    /**
     * out_trade_no is passed on as the single query parameter of the pay-state query.
     */
    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String out_trade_no){
        return setSubscribe(service.getPayState(out_trade_no),subscriber);
    }
    public static Disposable getPrice(CommonSubscriber<PriceBean> subscriber){
        return setSubscribe(service.getPrice(),subscriber);
    }
    /**
     * Generic so that a Flowable of any bean T is paired only with a subscriber of the same T.
     * subscribeWith returns the subscriber it was given, and that is why a CommonSubscriber can be
     * returned as the Disposable.
     */
    public static  <T> Disposable setSubscribe(Flowable<T> mFlowable, CommonSubscriber<T> subscriber) {
        return mFlowable.compose(RxUtils.applyFSchedulers()).subscribeWith(subscriber);
    }
}
