/*
 * An application-level OkHttp interceptor. When no connection is present, it forces the request to
 * be answered from the response cache and marks the response as usable while up to an hour stale.
 * With a connection, it passes the request on unchanged.
 */
package yong.yunzhichuplayer.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import yong.yunzhichuplayer.utils.NetWorkUtils;

public class NoNetInterceptor implements Interceptor {
    @Override
    /**无网络时的缓存拦截器：强制读取缓存
     * */
    public Response intercept(Chain chain) throws IOException {
        Log.i("","###########NoNetInterceptor");
        //获取请求
        Request request = chain.request();
        //如果没有网络
        if(!NetWorkUtils.isConnected()){
            // 无网络设置,获取当前缓存
            Request requestBuilder = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Log.i("","###########无网络设置_common");
            // With FORCE_CACHE and no cached entry for this URL, OkHttp returns a 504 response
            // instead of trying the network.
            Response response = chain.proceed(requestBuilder);
            // The headers are rewritten on the response returned from the cache, so they tell
            // later readers of it that it is cache-only and may be stale.
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=3600") // 可接受过期 1h 的缓存
                    .removeHeader("Pragma")
                    .build();
            return response;
        }
        else{
            return chain.proceed(request);
        }

    }
}
