/*
 * Lets the user type a web address and opens it in VideoPlayerActivity, while an interstitial ad
 * from the GDT SDK loads in the background. Two conditions must both hold before the ad is shown:
 * the SDK must report in onRenderSuccess that the ad rendered, and the presenter, queried from
 * initData, must answer true through showAd. Whichever of the two arrives second calls iad.show(),
 * so the order in which they arrive does not matter. onDestroy cancels the presenter request and
 * destroys the ad.
 */
package yong.yunzhichuplayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.reactivex.disposables.Disposable;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.mvp.presenter.NetworkAcitivityPersenter;
import yong.yunzhichuplayer.mvp.views.INetworkAcitivityViews;
import yong.yunzhichuplayer.utils.DemoUtil;

public class NetworkAcitivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, INetworkAcitivityViews, UnifiedInterstitialADListener {
    private TextView cancle, confirm;
    private TextView edit;
    private NetworkAcitivityPersenter mPersenter;
    /**
     * Set once the SDK reports a successful render; on its own it never shows the ad, because
     * isShowNet must also be true.
     */
    private boolean isAdRender = false;
    /**
     * Holds the presenter's last answer from showAd; it starts false, so nothing is shown until
     * the presenter says yes.
     */
    private boolean isShowNet = false;
    private UnifiedInterstitialAD iad;
    /**
     * Handle to the presenter's ad-decision request, kept so that onDestroy can dispose it.
     */
    private Disposable showAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        initView();
        initData();
    }

    private void initData() {

        // The presenter's answer comes back through showAd, because this activity was passed to it
        // as the view.
        showAdRequest = mPersenter.getShowAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad decision and the interstitial go with the screen.
        showAdRequest.dispose();
        iad.destroy();
    }

    private void initView() {
        // The SDK is initialised before loadAd, so the UnifiedInterstitialAD is only created after
        // initialisation.
        GDTAdSdk.init(BaseApplication.getContext(),Constant.appId);
        loadAd();
        mPersenter = new NetworkAcitivityPersenter(this, this);
        cancle = (TextView) findViewById(R.id.activity_network_cancle);
        confirm = (TextView) findViewById(R.id.activity_network_confirm);
        edit = (TextView) findViewById(R.id.activity_network_edit);

        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        edit.setOnEditorActionListener(this);
    }

    protected void loadAd() {
        // getIAD also assigns this.iad, and the video options are applied to that instance before
        // loadAD starts the request.
        iad = getIAD();
        setVideoOption();
        iad.loadAD();
    }
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();//创建自定义配置的builder
        VideoOption videoOption = builder.build();// 自定义配置
        videoOption = builder
                .setAutoPlayMuted(true)// 设置该广告的视频是否初始静音，true表示初始为静音，false表示初始为非静音
                .setAutoPlayPolicy(1)// 设置自动播放的网络条件
                .setDetailPageMuted(true)//设置点击打开的视频广告详情页视频是否是静音，true表示静音，false表示非静音
                .build();
        iad.setVideoOption(videoOption);
        // 设置广告可播放的最小视频时长值，单位为秒
        // 例如，分别设置为5和30，则不会下载时长小于5秒或大于30秒的广告，若如此设置则会影响广告填充量
        iad.setMinVideoDuration(10);
        // 设置广告可播放的最大视频时长值，单位为秒
        iad.setMaxVideoDuration(60);
    }
    private UnifiedInterstitialAD getIAD() {
        // Any previous ad is closed and destroyed before it is replaced, so at most one instance
        // stays live.
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        // The activity is passed as the UnifiedInterstitialADListener, so the load, render and
        // lifecycle callbacks below arrive here.
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(this, Constant.cPId, this);
        this.iad = iad;
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {

            }
        });
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.i("","##############onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.i("","##############onVideoLoading");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                Log.i("","##############onVideoReady");
            }

            @Override
            public void onVideoStart() {
                Log.i("","##############onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.i("","##############onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                Log.i("","##############onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.i("","##############onVideoError");
            }

            @Override
            public void onVideoPageOpen() {
                Log.i("","##############onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Log.i("","##############onVideoPageClose");
            }
        });

        iad.setLoadAdParams(DemoUtil.getLoadAdParams("interstitial"));
        return iad;
    }
    @Override
    public void onADReceive() {
        Log.i("","##############onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.i("","##############onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        // With no fill, onRenderSuccess never runs, isAdRender stays false, and showAd will not
        // show anything.
        Log.i("","##############onNoAD"+adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.i("","##############onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i("","##############onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i("","##############onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i("","##############onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i("","##############onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        Log.i("","##############onRenderSuccess");
        // Covers the case where the presenter already answered yes before rendering finished.
        isAdRender = true;
        if(isShowNet){
            iad.show();
        }
    }

    @Override
    public void onRenderFail() {
        // A failed render leaves isAdRender false, so later showAd calls do nothing.
        Log.i("","##############onRenderFail");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_network_cancle:
                finish();
                break;
            case R.id.activity_network_confirm:
                setSearch();
                break;
        }
    }

    /**
     * Empty input shows a toast and stays on this screen. Otherwise the text is passed unchanged
     * as "url" with videoType 1 and modeType 0 (PrivateVideoActivity sends modeType 1). This
     * screen then finishes, so Back from the player skips it.
     */
    public void setSearch() {
        String url = edit.getText().toString();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "网址内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("videoType", 1);
        intent.putExtra("modeType", 0);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action takes the same path as the confirm button. Returning true
        // consumes it, and any other action falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            setSearch();
            return true;
        }
        return false;
    }


    @Override
    public void showAd(boolean isShow) {
        // The decision is recorded even when the ad has not rendered yet, so onRenderSuccess can
        // show it later.
        isShowNet = isShow;
        if(isAdRender&&isShowNet){
            iad.show();
        }
    }
}
