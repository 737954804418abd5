/*
 * Holds a single shared OkHttpClient. The client is built on the first getOkHttpClient call with
 * timeouts from Constant, a disk cache, logging of full bodies, and the two cache interceptors.
 * cancleRequest stops every call on that client. The static fields are initialised at class load,
 * which calls BaseApplication.getContext, so the application context must exist first.
 */
package yong.yunzhichuplayer.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.manager.BaseApplication;

public class OkHttp3Utils {
    private static OkHttpClient mOkHttpClient;

    private static File cacheDirectory = new File(BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    /**
     * The cache lives in MyCache under the app cache directory. Its limit is 10 * 1024 * 1024 =
     * 10,485,760 bytes.
     */
    private static Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);

    /**
     * 日志拦截器，输出到标准输出
     */
    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            System.out.println("##############message:" + message);
        }
    });

    /**
     * 返回OkHttpClient单例
     *
     * @return OkHttpClient对象
     */
    public static OkHttpClient getOkHttpClient() {

        if (mOkHttpClient == null) {
            //开启Log
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // NoNetInterceptor is an application interceptor, so it runs before the cache and can
            // force a cached answer. NetInterceptor is a network interceptor, so it sees only
            // responses that came over the network, and it rewrites their Cache-Control before the
            // cache stores them.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
                    //错误重连
                    .retryOnConnectionFailure(true)
                    //使用缓存
                    .cache(cache)
                    .addInterceptor(loggingInterceptor)
                    //声明式缓存(自定义)
                    .addInterceptor(new NoNetInterceptor())
                    .addNetworkInterceptor(new NetInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * 取消所有请求
     */
    public static void cancleRequest() {
        // Before the first getOkHttpClient call there is no client, so nothing is cancelled.
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
