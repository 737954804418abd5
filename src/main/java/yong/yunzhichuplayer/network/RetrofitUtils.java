/*
 * Lazily builds one shared Retrofit instance on the first call and returns that same instance
 * afterwards. Gson turns JSON bodies into the bean classes. The RxJava2 adapter lets requests
 * return Flowables, which RxUtils moves between threads.
 */
package yong.yunzhichuplayer.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import yong.yunzhichuplayer.constant.Constant;

/**
 * Retrofit 单例：服务器地址 Constant.BaseUrl，OkHttp3Utils 的客户端，Gson 解析，RxJava2 适配。
 */
public class RetrofitUtils {
    private static Retrofit mRetrofit;

    public static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BaseUrl)
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
