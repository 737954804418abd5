/*
 * Application subclass that, when the process starts, publishes itself and its application context
 * through static fields, then initialises the ad SDK, creates files through FileUtil and registers
 * the app with the WeChat open API. A broadcast receiver registers the app with WeChat again each
 * time the WeChat refresh action arrives. The rest of the class is shared state that other screens
 * read and write through plain getters and setters: a video list, a counter, two activity
 * references and two int values.
 */
package yong.yunzhichuplayer.manager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;

import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.utils.FileUtil;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; getContext returns null until then.
     */
    private static Context mContext;
    private List<Video> videos;
    private WechatBroadcastReceiver receiver;
    private IWXAPI api;
    /**
     * count, flag and full are plain int holders that stay 0 until set.
     */
    private int count;
    private Activity activity;
    private Activity activity1;
    private int flag;
    private int full;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = BaseApplication.this.getApplicationContext();
        application = this;
        // init has to run after both statics are set, because it passes getContext() to the ad
        // SDK.
        init();
    }

    private static BaseApplication application;

    /**
     * Returns the running application, set in onCreate.
     */
    public static BaseApplication getInstance() {

        if (application == null) {
            application = new BaseApplication();
        }
        return application;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void init() {
        System.out.println("@@@@@@@@@@@@@init");
        // If FileUtil.creatNewFile throws IOException, registerReceiver is skipped, so api stays
        // null and getApi returns null.
        try {
            GDTAdSdk.init(BaseApplication.getContext(), Constant.appId);
            FileUtil.creatNewFile(mContext);
            registerReceiver();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化微信API并创建广播接收者
     */
    public void registerReceiver() {
        // The third argument turns on signature checking; registerApp then binds the API object to
        // Constant.APP_ID.
        api = WXAPIFactory.createWXAPI(mContext, null, true);
        api.registerApp(Constant.APP_ID);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        receiver = new WechatBroadcastReceiver();
        // This is Context.registerReceiver(receiver, filter); the receiver is kept in a field so
        // unRegisterReceiver can remove it later.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * The list is handed over by reference, so every caller sees the same list that another screen
     * set.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    /**
     * 取消广播接收者
     */
    public void unRegisterReceiver() {
        // The null check skips the call when registration never happened, for example after init
        // hit an IOException.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Declared as an inner class so it can reach api; on each refresh broadcast it registers the
     * app again and logs the result.
     */
    class WechatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                boolean flag = api.registerApp(Constant.APP_ID);
                Log.i("", "==========flag:" + flag);

        }

    }

    public static Context getContext() {
        return mContext;
    }


    public int getCount() {
        return count;

    }

    public void setCount(int count) {
        this.count = count;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Activity getActivity1() {
        return activity1;
    }

    public void setActivity1(Activity activity1) {
        this.activity1 = activity1;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }
}
