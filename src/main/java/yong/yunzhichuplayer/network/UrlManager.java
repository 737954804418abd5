/*
 * Declares the backend endpoints as a Retrofit interface, each returning a Flowable of its
 * response bean. Paths are relative to the base URL set up in RetrofitUtils. Endpoints tagged with
 * the custom cache header send cacheTime, which NetInterceptor turns into a max-age on the
 * response. Untagged endpoints send no header and get max-age=0 while online.
 */
package yong.yunzhichuplayer.network;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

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
 * url地址管理
 */
public class UrlManager {

    /**
     * A value in seconds. It is the only value used by the cache headers below, so changing it
     * changes the cache lifetime of all five tagged endpoints at once.
     */
    private static final int cacheTime = 5;

    public interface NetService {

        /**
         * The fixed id query in the path is sent together with every entry of the map.
         */
        @POST("plugin.php?id=jnpar_pay:bofangpay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> map);

        @POST("plugin.php?id=jnpar_pay:query4")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String out_trade_no);

        @GET("source/plugin/jnpar_pay/tiaoyinqianshu2.php")
        Flowable<PriceBean> getPrice();

        /**
         * The path "?" resolves to the base URL itself, and the map supplies all of the query
         * parameters.
         */
        @POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String, String> map);

        /**
         * The header is the compile-time string "cache:5"; OkHttp splits it into the name cache
         * and the value 5 that NetInterceptor reads.
         */
        @Headers(value = "cache:" + cacheTime)
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.site.example/")
        Flowable<UnionBean> getToken(@Query("token") String token);

        @Headers(value = "cache:" + cacheTime)
        @GET("mp3/bofangqi.php")
        Flowable<ShowAdBean> getShowAd();

        @GET("forum.php?mod=forumdisplay&api=1&fid=55")
        @Headers(value = "cache:" + cacheTime)
        Flowable<VideoListBean> getVideo(@Query("page") String page);

        @GET("forum.php?mod=viewthread&api=1")
        @Headers(value = "cache:" + cacheTime)
        Flowable<VideoDetailBean> getVideoDetail(@Query("tid") String tid);

        /**
         * The path ends at "plugin.php?", so every parameter, the id included, has to come from
         * the map.
         */
        @Headers(value = "cache:" + cacheTime)
        @GET("plugin.php?")
        Flowable<AccostBean> getAccostData(@QueryMap HashMap<String, String> map);
    }
}
