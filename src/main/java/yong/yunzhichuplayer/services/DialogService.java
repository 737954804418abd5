/*
 * Background service that waits a delay set through the price callback, then shows a full-screen
 * LoginDialog over whichever activity is resumed, and stops itself. onCreate builds the presenter
 * and onStartCommand asks it for the price. updatePrice stores the price and schedules message 0.
 * The handler checks login and membership before showing the dialog. A failed load stops the
 * service without showing anything.
 */
package yong.yunzhichuplayer.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.dialog.LoginDialog;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.mvp.presenter.DialogServicePersenter;
import yong.yunzhichuplayer.mvp.views.IDialogServiceViews;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class DialogService extends Service implements IDialogServiceViews{

    private DialogServicePersenter mPersenter;
    /**
     * Used by the dialog; updatePrice replaces it before it sends the message that shows the
     * dialog.
     */
    private String price = "5";
    @Override
    public void onCreate() {
        super.onCreate();
        mPersenter = new DialogServicePersenter(this, this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPersenter.getPrice();
        // START_STICKY asks the system to recreate the service if it is killed, which calls
        // onStartCommand and fetches the price again.
        return START_STICKY;
    }

    /**
     * 获取当前显示的activity
     */
    private Activity getCurrentActivity() {
        Class activityThreadClass = null;
        try {
            // Reads the framework's internal activity records by reflection; any lookup failure is
            // printed and the method returns null.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // Returns the activity of the first record whose paused flag is false; if several
            // qualify, map iteration order decides which.
            for (Object activityRecord : activities.values()) {

                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Also reached when every record is paused or the map is empty.
        return null;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A stored token plus membership leaves nothing to show, so the service stops
                // here.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(BaseApplication.getContext(), Constant.NETTOKEN, ""))  && Constant.isMember) {
                    stopSelf();
                    return;
                }
                LoginDialog dialog = null;
                // Falls back to the service context when no resumed activity is found.
                if (getCurrentActivity() != null) {

                    dialog = new LoginDialog(getCurrentActivity(), price);
                } else {
                    dialog = new LoginDialog(DialogService.this, price);
                }
                dialog.show();
                // Looked up again after show; display metrics come from that activity, or from the
                // service when none is found.
                Activity currentActivity = getCurrentActivity();
                DisplayMetrics dm = (currentActivity != null ? currentActivity : DialogService.this).getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);    //消除边距
                // Gives a translucent black backdrop across the full screen size set on the next
                // line.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x65000000));
                dialog.getWindow().setLayout(screenWidth, screenHeight);
                // Stopped right after showing, so each scheduled message shows the dialog at most
                // once.
                stopSelf();
            }
        }
    };

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {
        // On failure no message is scheduled and the service ends.
        stopSelf();
    }

    @Override
    public void updatePrice(String price, String validation) {
        this.price = price;
        int time = 0;
        try {
            // validation is in seconds, so "30" gives 30000 ms; non-numeric input falls back to
            // 2*60*1000 = 120000 ms.
            time = Integer.parseInt(validation)*1000;
        }catch (Exception e){
            e.printStackTrace();
            time = 2*60*1000;
        }
        // Clearing first keeps a single pending show, so repeated price updates restart the delay
        // instead of stacking dialogs.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, time);
    }

    @Override
    public Context getViewContext() {
        // Gives the presenter this service as its Context.
        return this;
    }
}
