// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

/**
 * 插屏广告：loadAD 在主线程依次回调 onADReceive、onRenderSuccess；
 * show 弹出一个空白的广告窗口，回调 onADOpened、onADExposure，随后关闭并回调 onADClosed。
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog adDialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // 空白广告没有视频、反馈与定向：以下设置收下不用
    public void setNegativeFeedbackListener(NegativeFeedbackListener l) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener l) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    public void show() {
        if (!loaded || listener == null || activity.isFinishing()) {
            return;
        }
        loaded = false;
        adDialog = new Dialog(activity);
        View blank = new View(activity);
        blank.setBackgroundColor(Color.WHITE);
        adDialog.setContentView(blank);
        adDialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                close();
            }
        });
    }

    public void close() {
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
            if (listener != null) {
                final UnifiedInterstitialADListener l = listener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onADClosed();
                    }
                });
            }
        }
    }

    public void destroy() {
        close();
        listener = null;
    }
}
