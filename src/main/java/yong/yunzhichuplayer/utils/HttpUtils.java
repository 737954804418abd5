/*
 * Sends one HTTP request per call on a new background thread and delivers the outcome on the main
 * thread through a shared Handler. doHttpReqeust encodes the parameters on the calling thread. The
 * worker then builds the address or form body, reads the whole response as UTF-8 and posts
 * onSuccess, or posts onFaileure through fail.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 简单的 HTTP 请求：在子线程里请求，结果通过主线程的 Handler 回调。
 */
public class HttpUtils {
    /**
     * Bound to the main looper, so every callback, success or failure, runs on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onSuccess(String json);

        void onFaileure(int errorCode, Exception e);
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET 时参数拼在地址后，POST 时作为表单提交；HTTP 状态码不是 200 时回调 onFaileure(状态码)，异常时 onFaileure(-1)。
     */
    public static void doHttpReqeust(final String method, final String url, final Map<String, String> params, final StringCallback callback) {
        Uri.Builder query = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        // Uri.Builder encodes the parameters, so one entry q with value "x y" gives "q=x%20y".
        // With no parameters the encoded query is null and the body is empty.
        final String body = query.build().getEncodedQuery() == null ? "" : query.build().getEncodedQuery();
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    boolean isGet = "GET".equalsIgnoreCase(method);
                    // GET appends the query with "&" if the URL already has "?", otherwise with
                    // "?", so "/p?k=v" plus "a=1" becomes "/p?k=v&a=1". Any other method, in any
                    // letter case, is sent as POST.
                    String address = isGet && body.length() > 0 ? url + (url.contains("?") ? "&" : "?") + body : url;
                    conn = (HttpURLConnection) new URL(address).openConnection();
                    conn.setRequestMethod(isGet ? "GET" : "POST");
                    // Connecting and reading each time out after 10 seconds, which throws and so
                    // is reported as code -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (!isGet) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.getOutputStream().write(body.getBytes("UTF-8"));
                    }
                    final int code = conn.getResponseCode();
                    // Only 200 counts as success; any other status, including other 2xx codes, is
                    // reported with that code and the body is not read.
                    if (code != 200) {
                        fail(callback, code, new Exception("HTTP " + code));
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    final String result = out.toString("UTF-8");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, such as a malformed URL, a timeout or an I/O error, is
                    // reported with code -1.
                    fail(callback, -1, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private static void fail(final StringCallback callback, final int code, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFaileure(code, e);
            }
        });
    }
}
