/*
 * A network-level OkHttp interceptor that works only while a connection exists. It rewrites each
 * response's cache headers so the response cache keeps the response for the number of seconds
 * named in the request's custom cache header. When there is no connection, it passes the request
 * through untouched.
 */
package yong.yunzhichuplayer.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import yong.yunzhichuplayer.utils.NetWorkUtils;

public class NetInterceptor implements Interceptor {
    @Override
    /**有网络时的缓存拦截器：读取接口上 cache 请求头标注的秒数，写入响应的 Cache-Control max-age
     * */
    public Response intercept(Chain chain) throws IOException   {
        //获取请求
        Log.i("","###########NetInterceptor");
        Request request = chain.request();
        //如果有网络
        if(NetWorkUtils.isConnected()){
            int maxAge = 0;
            // 有网络的时候读接口上的cache标注的@Headers，对应 cacheTime 时间
            String cache = request.header("cache");
            Log.i("","#######cacheTime:"+cache);
            // A missing header gives max-age=0. For example, getVideo sends cache:5, so its
            // response gets max-age=5.
            if(cache == null) {
                cache = "0";
            }
            try {
                // A value that is not a number is logged, and maxAge stays at 0, which means the
                // response is not kept fresh at all.
                maxAge = Integer.parseInt(cache);
            } catch (Exception e) {
                Log.i("","#######cacheTime 时间设置不对");
            }
            Response raw = chain.proceed(request);
            return  raw.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge).build();
        }
        else{
            return chain.proceed(request);
        }
    }
}
