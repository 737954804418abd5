/*
 * Runs the player's home screen. It holds a pager of file and video pages, a side drawer, a search
 * bar, a popup for browse settings, a popup for login or membership, and an interstitial ad.
 * onCreate wires the views and the ad, and creates the presenter, which reports the ad flag, the
 * price, user info and payment results back through the IMainActivityViews callbacks. WeChat login
 * and payment results arrive as EventBus MessageEvents and go back to the presenter, ending in
 * updateNetToken or updatePayState. State is shared through SharedPreferences token keys,
 * Constant.isMember and Constant.price. onResume checks storage permission and builds the first
 * page only once.
 */
package yong.yunzhichuplayer.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.navigation.NavigationView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.HomeAdapter;
import yong.yunzhichuplayer.bean.MessageEvent;
import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.bean.WXBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.fragments.AllVideoFragment;
import yong.yunzhichuplayer.fragments.LocalOrNetFragment;
import yong.yunzhichuplayer.interfaces.RefreshLisenter;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.mvp.presenter.MainActivityPresenter;
import yong.yunzhichuplayer.mvp.views.IMainActivityViews;
import yong.yunzhichuplayer.pay.PayUtils;
import yong.yunzhichuplayer.services.DialogService;
import yong.yunzhichuplayer.ui.view.BaseActivity;
import yong.yunzhichuplayer.ui.view.CustomProgress;
import yong.yunzhichuplayer.ui.widget.CircleImageView;
import yong.yunzhichuplayer.ui.widget.CustomPopupWindow;
import yong.yunzhichuplayer.ui.widget.NoScrollViewPager;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.utils.CheckAudioPermission;
import yong.yunzhichuplayer.utils.DateUtils;
import yong.yunzhichuplayer.utils.DemoUtil;
import yong.yunzhichuplayer.utils.FileSetting;
import yong.yunzhichuplayer.utils.KeyboardUtils;
import yong.yunzhichuplayer.utils.PermissionUtils;
import yong.yunzhichuplayer.utils.RandomUtils;
import yong.yunzhichuplayer.utils.ScreenSizeUtils;
import yong.yunzhichuplayer.utils.ServiceUtils;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;
import yong.yunzhichuplayer.utils.StringUtils;
import yong.yunzhichuplayer.utils.ToastUtil;

/**
 * One object handles four roles: the click listener for every registered view and popup button,
 * the pager's page listener, the presenter's view callbacks, and the interstitial ad listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, IMainActivityViews, UnifiedInterstitialADListener {

    private FrameLayout layout;
    private TextView benditext;
    private TextView yuanchengtext;
    private TextView wenjiantext;
    private LinearLayout bendi;
    private LinearLayout wenjian, zxAcount;
    private LinearLayout yuancheng;
    /**
     * Page list given to HomeAdapter; initFragment fills it, and adds only localOrNetFragment.
     */
    private List<Fragment> fragments;
    private LocalOrNetFragment localOrNetFragment;
    private NoScrollViewPager pager;
    private Animation operatingAnim;
    private HomeAdapter homeAdapter;

    private TextView titleText;
    /**
     * Pager index recorded by setSeleted; the value 3 sends search, clear and back actions to
     * allVideoFragment, and any other value sends them to localOrNetFragment.
     */
    private int currentPosition = 0;
    private EditText edit;
    private ImageView search, accost;
    private ImageView back;
    private RelativeLayout shua;
    private LinearLayout edit_all, more_down, no;
    private LinearLayout no_edit_all;
    private LinearLayout about;
    private TextView login;
    private TextView name;
    private CircleImageView headerImg;
    /**
     * token, expires_in and openId mirror the three cached login keys read by autoLogin and
     * initData; price mirrors Constant.price from updatePrice.
     */
    private String token, expires_in, openId, price;
    private MainActivityPresenter mPersenter;
    private CustomProgress mDialog;
    /**
     * Set once the interstitial has rendered; together with isShowNet it decides whether
     * iad.show() runs, whichever of the two arrives last.
     */
    private boolean isAdRender = false;
    /**
     * Server flag from showAd saying whether the interstitial may be shown at all.
     */
    private boolean isShowNet = false;
    private NavigationView navigationview;
    private ImageView settings;
    private DrawerLayout drawer;
    private LinearLayout zong;
    private LinearLayout function;
    private LinearLayout yhxy;
    private LinearLayout video;
    private LinearLayout fileBower;
    private LinearLayout permissionAll, openVipAll;
    /**
     * Guards initFragment so the first page is added only once; initPermission sets it back to
     * false whenever storage permission is found missing.
     */
    private boolean firstInit = false;
    private AllVideoFragment allVideoFragment;
    private ImageView no_search, refresh, imgTest, fileSetting, menu_back;
    /**
     * browerSetting is built once in initedSetting; popupWindow is rebuilt by each intedPopwindow
     * call, so it always shows the layout of the latest type.
     */
    private CustomPopupWindow browerSetting, popupWindow;
    private TextView allVideo, wjj, openVipStart;
    private Switch sltLength, showFile, showKzm;
    private LinearLayout privateVideo, contactService;
    /**
     * Order returned by getPay; eventMessage reads its out_trade_no when a payment succeeds, so it
     * has to be set before a pay event arrives.
     */
    private PayBean.Data payData;
    /**
     * Type of the last popup built: 1 for login, anything else for membership; pop_confirm
     * branches on it.
     */
    private int pop_type = 0;
    /**
     * 2 * 60 * 1000 = 120000 ms, that is two minutes.
     */
    private int intralTime = 2 * 60 * 1000;
    private UnifiedBannerView bv;
    /**
     * True between a user-started loginWeiXin and the next updateNetToken; it tells updateNetToken
     * whether to show the popup check or start DialogService.
     */
    private boolean isQuest = false;
    private TextView permissionStart;
    /**
     * Random state string of the latest WeChat auth request, held in a public static field.
     */
    public static String uuid;
    /**
     * Server user id from updateNetToken; a long press on the avatar copies it.
     */
    private String uid;
    /**
     * Random name from RandomUtils, sent with the union id to getNetToken.
     */
    private String uname;
    /**
     * Current interstitial; getIAD destroys the previous one before it replaces this.
     */
    private UnifiedInterstitialAD iad;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onADReceive() {
        Log.i("", "@@@@@@@@@@@@@@@onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.i("", "@@@@@@@@@@@@@onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("", "@@@@@@@@@@@@@onNoAD" + adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.i("", "@@@@@@@@@@@@@@onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i("", "@@@@@@@@@@@@@@@onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i("", "@@@@@@@@@@@@@@@@onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i("", "@@@@@@@@@@@@@onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i("", "@@@@@@@@@@@@@@@@@onADClosed");
        initService();
    }

    @Override
    public void onRenderSuccess() {
        Log.i("", "@@@@@@@@@@@@@@@onRenderSuccess");
        isAdRender = true;
        if (isShowNet) {
            iad.show();
        }
    }

    @Override
    public void onRenderFail() {
        Log.i("", "@@@@@@@@@@@@@@@onRenderFail");
        initService();
    }

    public interface IBackPressedListener {
        boolean onBack();
    }

    @Override
    public void showAd(boolean isShow) {
        this.isShowNet = isShow;
        System.out.println("@@@@@@@@@@@@@@@@@@@showAd：" + isShowNet);
        if (!isShowNet) {
            initService();
        }
        System.out.println("@@@@@@@@@@@@@@@@@@@showAd.isAdRender：" + isAdRender);
        if (isAdRender && isShowNet) {
            iad.show();
        }
    }

    public void showProgressDialog() {
        // Closing any earlier dialog first keeps only one dialog open; the cancel listener clears
        // mDialog, so a later close does not dismiss a dialog that is already gone.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        // Null-safe and idempotent, so every load callback can call it whether or not a dialog is
        // open.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(this, "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateWXLoginInfo(WXBean info) {
        token = info.getAccess_token();
        expires_in = info.getExpires_in();
        openId = info.getUnionid();
        SharedPreferencesUtils.saveStringData(this, Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(this, Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(this, Constant.OPENID, openId);
        mPersenter.getWeiXinUserInfo(this, info.getAccess_token(), info.getOpenid());
    }

    @Override
    public void updateWXName(String name) {
        this.name.setText(name);
    }


    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        this.headerImg.setImageBitmap(bitmap);
    }

    @Override
    public void updateUnion(String unionId) {
        uname = RandomUtils.getRundom();
        System.out.println("@@@@@@@@@@@uname:"+uname);
        System.out.println("@@@@@@@@@@@updateUnion:"+unionId);
        mPersenter.getNetToken(unionId, uname);
    }


    @Override
    public void updateNetToken(String token, String members, String expiresTime, String registerTime, String nickName, String uid) {
        SharedPreferencesUtils.saveStringData(this, Constant.NETTOKEN, token);
        this.uid = uid;
        Constant.isMember = true;
        String role = "普通用户";
        if (members.equalsIgnoreCase("21")) {
            role = "普通用户";
        } else if (members.equalsIgnoreCase("22")) {
            role = "会员用户";
        } else if (members.equalsIgnoreCase("9")) {
            role = "普通用户";
        } else if (members.equalsIgnoreCase("15")) {
            role = "普通用户";
            Constant.isMember = false;
        }

        // If DateUtils throws while converting registerTime, the name keeps its current text and
        // login still completes.
        try {
            String time = DateUtils.timeslashData(registerTime);
            this.name.setText(name.getText() + "(" + role + ")" + "\n时间:" + time);
            System.out.println("@@@@@@@@@@@@@@@@members：" + members);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any type other than 1 shows the logout label, and onClick reads this label to choose
        // between logging in and out.
        updateLoginButton(0);
        ToastUtil.getlongToast(MainActivity.this, "登录成功").show();
        // After a cached auto login, isQuest is false, so DialogService starts. After a login the
        // user started, message 0 runs, and it shows the membership popup only for non-members.
        // removeMessages first keeps a single message queued.
        if (!isQuest) {
            initService();
        } else {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        }
        isQuest = false;
        // Updates the open-membership bar once isMember has been decided.
        dealMemeberData();
    }

    private void updateLoginButton(int type) {
        // Type 1 shows 微信登录 and any other value shows 退出登录; the label text itself serves as the
        // logged-in state in onClick.
        if (type == 1) {
            login.setText("微信登录");
        } else {
            login.setText("退出登录");
        }
    }

    @Override
    public void updatePay(PayBean.Data pay) {
        payData = pay;
        PayUtils.getInstance(this);
        PayUtils.pay(1, payData);
    }

    @Override
    public void updatePayState(String state) {
        closeProgressDialog();
        if (state.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(MainActivity.this, "支付成功").show();
            initData();
        } else {
            ToastUtil.getlongToast(MainActivity.this, "支付失败").show();
        }
    }

    @Override
    public void updatePrice(String price, String data) {
        this.price = price;
        Constant.price = price;
    }

    //微信授权完成回调，两种事件，登录和支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {
        // State "0" with loginType 2 sends the auth code to be exchanged for user info; "0" with
        // any other loginType is taken as a payment, and its status is queried with payData. "-2"
        // means cancelled. "1000" only refreshes the membership bar. Any other state shows a
        // refusal for loginType 2, a parameter error for 1, and a cancellation otherwise.
        if (messageEvent != null) {
            String state = messageEvent.getState();
            if (state.equalsIgnoreCase("0")) {//success
                if (messageEvent.getLoginType() == 2) {
                    mPersenter.getWeiXinInfo(this, messageEvent.getCode());
                } else {
                    showProgressDialog();
                    mPersenter.getPayState(payData.getOut_trade_no());
                }
            } else if (state.equalsIgnoreCase("-2")) {
                if (messageEvent.getLoginType() == 2) {
                    ToastUtil.getlongToast(MainActivity.this, "登录取消").show();
                } else {
                    ToastUtil.getlongToast(MainActivity.this, "支付取消").show();
                }
            } else if (state.equalsIgnoreCase("1000")) {
                dealMemeberData();
            } else {
                if (messageEvent.getLoginType() == 2) {
                    ToastUtil.getlongToast(MainActivity.this, "微信授权被拒绝").show();
                } else if (messageEvent.getLoginType() == 1) {
                    ToastUtil.getlongToast(MainActivity.this, "支付参数有误").show();
                } else {
                    ToastUtil.getlongToast(MainActivity.this, "支付取消").show();
                }
            }
        }
    }

    private void dealMemeberData() {
        // The open-membership bar shows only when storage permission is granted and the user is
        // not a member; without permission it stays hidden whatever the membership state.
        if (CheckAudioPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Constant.isMember) {
                openVipAll.setVisibility(View.GONE);
            } else {
                openVipAll.setVisibility(View.VISIBLE);
            }
        } else {
            openVipAll.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only message 0. With no server token it builds the login popup and centers it over
     * more_down. With a token, the membership popup is built and shown only when no popup is
     * showing and the user is not a member. For members it does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(MainActivity.this, Constant.NETTOKEN, ""))) {
                    intedPopwindow(1);
                    popupWindow.showAtLocation(more_down, Gravity.CENTER, 0, 0);
                } else if (!popupWindow.isShowing()) {
                    if (!Constant.isMember) {
                        intedPopwindow(0);
                        popupWindow.showAtLocation(more_down, Gravity.CENTER, 0, 0);
                    }
                }
            }
        }
    };

    /**
     * Repeats the cached login of autoLogin; updatePayState calls it after a payment so the new
     * membership state is loaded.
     */
    private void initData() {
        /***
         * 自动登录
         */

        token = SharedPreferencesUtils.getStringData(this, Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(this, Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(this, Constant.OPENID, "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            mPersenter.getWeiXinUserInfoFromCache(this, token, openId);
        }
    }

    /**
     * The order matters. initedView registers EventBus and initialises the ad SDK before loadAd.
     * intedPopwindow(1) makes popupWindow non-null before onPause or the handler touch it.
     * initedSettingData creates mPersenter, which autoLogin and getPrice then use. The pages are
     * built anew here, so a recreated activity restores no fragments: the pager would take the
     * restored ones by tag while the fields point at the new ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        System.out.println("###################MainActivity.creat");
        initedView();
        initedSetting();
        intedPopwindow(1);
        initedSettingData();
        autoLogin();
        loadAd();
        mPersenter.getPrice();
    }

    private void initService() {
        // A running DialogService is stopped first, so startService always begins a new run. The
        // check matches on the class name string, so that string has to name DialogService exactly
        // or the stop is skipped.
        Intent service = new Intent(this, DialogService.class);
        if (ServiceUtils.isServiceRunning(MainActivity.this, "yong.yunzhichuplayer.services.DialogService")) {
            stopService(service);
        }
        startService(service);
    }

    private void autoLogin() {
        // Runs only when all three cached values are non-empty; logging out writes "" to each, so
        // after logout nothing is fetched.
        token = SharedPreferencesUtils.getStringData(this, Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(this, Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(this, Constant.OPENID, "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            mPersenter.getWeiXinUserInfoFromCache(this, token, openId);
        }
    }

    protected void loadAd() {
        // getIAD must run first to create the ad and attach its listeners, and options are set on
        // that new instance before loadAD; results come back through this activity's ad callbacks.
        System.out.println("@@@@@@@@@@@@@@@loadAd");
        iad = getIAD();
        setVideoOption();
        iad.loadAD();
    }

    private void setVideoOption() {
        // Video plays muted both on autoplay and on the detail page, with autoplay policy 1 and a
        // duration range of 10 to 60 passed to the SDK.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(10);
        iad.setMaxVideoDuration(60);
    }

    private UnifiedInterstitialAD getIAD() {
        // Closing and destroying the old ad keeps only one interstitial alive across repeated
        // loadAd calls. The activity itself is the ad listener, the feedback callback is empty,
        // and the media callbacks only log.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(this, Constant.cPId, this);
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            }
        });
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.i("", "@@@@@@@@@@@@@onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.i("", "@@@@@@@@@@@@onVideoLoading");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                Log.i("", "@@@@@@@@@@@@@@onVideoReady");
            }

            @Override
            public void onVideoStart() {
                Log.i("", "@@@@@@@@@@@@@onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.i("", "@@@@@@@@@@@@onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                Log.i("", "@@@@@@@@@@@@@@@onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.i("", "@@@@@@@@@@@onVideoError");
            }

            @Override
            public void onVideoPageOpen() {
                Log.i("", "@@@@@@@@@@@@@onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Log.i("", "@@@@@@@@@@@@@@@@@onVideoPageClose");
            }
        });
        iad.setLoadAdParams(DemoUtil.getLoadAdParams("interstitial"));
        return iad;
    }

    /***
     * 设置从缓存读取
     */
    private void initedSettingData() {
        // Called from onCreate and again when the settings popup is cancelled. Each call creates a
        // new presenter and asks for the ad flag again, then resets the popup controls from
        // FileSetting, which throws away unsaved toggles, and moves the pager to match.
        mPersenter = new MainActivityPresenter(this, this);
        mPersenter.getShowAd();
        SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        allVideo.setSelected(FileSetting.getAllVideo(this));
        wjj.setSelected(FileSetting.getWJJ(this));
        sltLength.setChecked(FileSetting.getSLVLength(this));
        showFile.setChecked(FileSetting.getShowFile(this));
        showKzm.setChecked(FileSetting.getShowKzm(this));
        updateUi(1);
    }

    private void initedSetting() {
        // Inflates the settings popup once and keeps its controls in fields for saveSetting and
        // initedSettingData; it has to run before initedSettingData, which reads those fields.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_file_setting, null);
        allVideo = (TextView) view.findViewById(R.id.popwindow_file_setting_all_video);
        wjj = (TextView) view.findViewById(R.id.popwindow_file_setting_wjj);
        sltLength = (Switch) view.findViewById(R.id.popwindow_file_setting_slt_length);
        showFile = (Switch) view.findViewById(R.id.popwindow_file_setting_show_file);
        showKzm = (Switch) view.findViewById(R.id.popwindow_file_setting_show_kzm);
        browerSetting = new CustomPopupWindow.Builder(this).view(view)
                .isFullScreen(true)
                .addViewOnclick(R.id.popwindow_file_setting_cancle, this)
                .addViewOnclick(R.id.popwindow_file_setting_confirm, this)
                .addViewOnclick(R.id.popwindow_file_setting_all_video, this)
                .addViewOnclick(R.id.popwindow_file_setting_wjj, this)
                .isFocusable(true)
                .build();
    }

    /***
     * 1，登录，其他，开通会员
     * @param type
     */
    private void intedPopwindow(int type) {
        // Recorded so that pop_confirm knows whether to pay or to log in.
        pop_type = type;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        String contentText = getResources().getString(R.string.da_shang_content);
        TextView dashang_price = view.findViewById(R.id.pop_price_number);
        TextView pop_content = view.findViewById(R.id.pop_content);
        TextView contentTitle = view.findViewById(R.id.pop_content_title);
        LinearLayout bottomAll = view.findViewById(R.id.pop_bottom_all);
        ImageView vipImg = view.findViewById(R.id.pop_member);
        LinearLayout llprice = view.findViewById(R.id.pop_price);
        ImageView wxLogin = view.findViewById(R.id.pop_wx);
        // The login variant hides price, title, member image and bottom bar and replaces the text;
        // the membership variant shows the price from Constant.price, so updatePrice should have
        // arrived first.
        if (type == 1) {
            pop_content.setLineSpacing(1, 1.5F);
            pop_content.setGravity(Gravity.CENTER);
            llprice.setVisibility(View.GONE);
            bottomAll.setVisibility(View.GONE);
            vipImg.setVisibility(View.GONE);
            contentTitle.setVisibility(View.GONE);
            wxLogin.setVisibility(View.VISIBLE);
            contentText = "您好，需要微信一键登录\n请前往登录";
        } else {
            dashang_price.setText(Constant.price);
            pop_content.setLineSpacing(1, 1);
            llprice.setVisibility(View.VISIBLE);
            pop_content.setGravity(Gravity.LEFT);
            bottomAll.setVisibility(View.VISIBLE);
            contentTitle.setVisibility(View.VISIBLE);
            vipImg.setVisibility(View.VISIBLE);
            wxLogin.setVisibility(View.GONE);
        }
        // Sized to the full screen from ScreenSizeUtils; cancel and confirm clicks go to onClick.
        // Each call replaces the popupWindow field with a new window.
        popupWindow = new CustomPopupWindow.Builder(this).view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, contentText)
                .isFocusable(true)
                .build();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void initedView() {
        // Registering here, before any auth or pay event can arrive, pairs with the unregister in
        // onDestroy; the ad SDK is initialized before loadAd creates an ad.
        EventBus.getDefault().register(this);
        GDTAdSdk.init(BaseApplication.getContext(), Constant.appId);
        System.out.println("@@@@@@@@@@@@GDTAdSdk");
        // Both page fragments are created once per activity; the refresh, search and back paths
        // call them directly through these fields.
        localOrNetFragment = new LocalOrNetFragment();
        allVideoFragment = new AllVideoFragment();
        fragments = new ArrayList<>();
        ((BaseApplication) getApplication()).setFlag(0);
        settings = (ImageView) findViewById(R.id.activity_main_setting);
        no_edit_all = (LinearLayout) findViewById(R.id.activity_mian_edit_no_all);
        privateVideo = (LinearLayout) findViewById(R.id.activity_main_file_private_video);
        contactService = findViewById(R.id.activity_main_contact);
        menu_back = (ImageView) findViewById(R.id.activity_main_setting_back);
        function = findViewById(R.id.activity_main_function);
        fileSetting = (ImageView) findViewById(R.id.activity_mian_file_setting);
        imgTest = (ImageView) findViewById(R.id.activity_mian_file_test);
        edit_all = (LinearLayout) findViewById(R.id.activity_mian_edit_all);
        more_down = (LinearLayout) findViewById(R.id.activity_main_more_down);
        no = (LinearLayout) findViewById(R.id.activity_main_no);
        no_search = (ImageView) findViewById(R.id.activity_mian_no_search);
        search = (ImageView) findViewById(R.id.activity_mian_search);
        titleText = (TextView) findViewById(R.id.activity_main_title);
        back = (ImageView) findViewById(R.id.activity_mian_return_back);
        edit = (EditText) findViewById(R.id.activity_mian_edit);
        accost = (ImageView) findViewById(R.id.activity_main_accost);
        name = (TextView) findViewById(R.id.activity_main_name);
        headerImg = (CircleImageView) findViewById(R.id.activity_main_header);
        login = (TextView) findViewById(R.id.activity_main_exit);
        permissionAll = (LinearLayout) findViewById(R.id.activity_main_permission_all);
        openVipAll = (LinearLayout) findViewById(R.id.activity_main_open_vip_all);
        permissionStart = (TextView) findViewById(R.id.activity_main_permission_start);
        openVipStart = (TextView) findViewById(R.id.activity_main_open_vip_start);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        no_search.setOnClickListener(this);
        menu_back.setOnClickListener(this);
        fileSetting.setOnClickListener(this);
        imgTest.setOnClickListener(this);
        privateVideo.setOnClickListener(this);
        contactService.setOnClickListener(this);
        more_down.setOnClickListener(this);
        permissionStart.setOnClickListener(this);
        openVipStart.setOnClickListener(this);
        login.setOnClickListener(this);
        // The user id can be copied only after updateNetToken has set it; returning true consumes
        // the long press.
        headerImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(uid)) {
                    copy(uid, MainActivity.this);
                    Toast.makeText(MainActivity.this, "用户ID复制成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, "请登录后复制", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        // The keyboard's search action runs the same setSearch as the search icon and is consumed;
        // other actions pass on.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setSearch();
                    return true;
                }
                return false;
            }
        });
        refresh = (ImageView) findViewById(R.id.activity_main_refresh);
        bendi = (LinearLayout) findViewById(R.id.activity_main_local);
        wenjian = (LinearLayout) findViewById(R.id.activity_main_file);
        zong = (LinearLayout) findViewById(R.id.activity_main_zong);
        layout = (FrameLayout) findViewById(R.id.activity_main_banner);
        shua = (RelativeLayout) findViewById(R.id.main_refresh_all);
        yuancheng = (LinearLayout) findViewById(R.id.activity_main_remote);
        benditext = (TextView) findViewById(R.id.activity_main_local_text);
        wenjiantext = (TextView) findViewById(R.id.activity_main_file_text);
        yuanchengtext = (TextView) findViewById(R.id.activity_main_remote_text);
        pager = (NoScrollViewPager) findViewById(R.id.main_vPager);
        zxAcount = findViewById(R.id.activity_main_zx);
        navigationview = (NavigationView) findViewById(R.id.navigation_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Called only after navigationview is found, since it resizes that view.
        setDrawParams();
        about = (LinearLayout) findViewById(R.id.activity_main_about);
        yhxy = (LinearLayout) findViewById(R.id.activity_main_yhxy);
        video = (LinearLayout) findViewById(R.id.activity_main_video);
        fileBower = (LinearLayout) findViewById(R.id.activity_main_file_bower);
        ((BaseApplication) getApplication()).setCount(0);
        layout.setVisibility(View.GONE);
        bendi.setOnClickListener(this);
        wenjian.setOnClickListener(this);
        yuancheng.setOnClickListener(this);
        accost.setOnClickListener(this);
        refresh.setOnClickListener(this);
        settings.setOnClickListener(this);
        about.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        function.setOnClickListener(this);
        video.setOnClickListener(this);
        fileBower.setOnClickListener(this);
        zxAcount.setOnClickListener(this);
        // A linear interpolator keeps the refresh spin at constant speed; refreshUi starts it and
        // LoadRun stops it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xuanzhuan);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // The adapter starts empty until initFragment gives it pages. An offscreen limit of 4
        // keeps up to four pages on each side alive, and page changes go to setSeleted.
        homeAdapter = new HomeAdapter(getSupportFragmentManager());
        pager.setAdapter(homeAdapter);
        pager.setOffscreenPageLimit(4);
        pager.setOnPageChangeListener(this);
    }

    private void setDrawParams() {
        // Drawer width is 70 percent of the screen width, multiplied before dividing in int
        // arithmetic: 1080 * 7 = 7560, then 7560 / 10 = 756 px.
        ViewGroup.LayoutParams linearParams = navigationview.getLayoutParams();
        linearParams.width = ScreenSizeUtils.getScreenSize()[0] * 7 / 10;
        navigationview.setLayoutParams(linearParams);
    }

    private void copy(String uid, Context context) {
        // Copies the trimmed id through the ClipboardManager text setter.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(uid.trim());
    }

    @Override
    public void onClick(View view) {
        // Before the switch, the tab highlights follow which tab view is pressed, not the clicked
        // id; zong is hidden in both branches, and shua reappears unless the remote tab is
        // pressed.
        if (bendi.isPressed()) {
            bendi.setSelected(true);
            benditext.setSelected(true);
        } else {
            bendi.setSelected(false);
            benditext.setSelected(false);
        }
        if (wenjian.isPressed()) {
            wenjian.setSelected(true);
            wenjiantext.setSelected(true);

        } else {
            wenjian.setSelected(false);
            wenjiantext.setSelected(false);
        }
        if (yuancheng.isPressed()) {
            shua.setVisibility(View.INVISIBLE);
            zong.setVisibility(View.INVISIBLE);
            yuancheng.setSelected(true);
            yuanchengtext.setSelected(true);
        } else {
            shua.setVisibility(View.VISIBLE);
            zong.setVisibility(View.INVISIBLE);
            yuancheng.setSelected(false);
            yuanchengtext.setSelected(false);
        }
        switch (view.getId()) {
            case R.id.activity_main_local:
                pager.setCurrentItem(0);
                break;
            case R.id.activity_main_file:
                // The file tab opens the file browser activity rather than paging.
                drawer.closeDrawers();
                startActivity(new Intent(this, FileBrowActivity.class));
                break;
            case R.id.activity_main_accost:
                // Request code 1001 is shared with the private video screen and handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, AccostActivity.class), 1001);
                break;
            case R.id.activity_main_refresh:
                refreshUi();
                break;
            case R.id.activity_mian_no_search:
                // Tapping the search icon swaps the idle bar for the edit bar; setSearch and
                // searchBack do the rest.
                edit_all.setVisibility(View.VISIBLE);
                no_edit_all.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_mian_search:
                setSearch();
                break;
            case R.id.activity_mian_return_back:
                // Type 1 marks this as the on-screen back arrow, while the hardware back key
                // passes 0.
                searchBack(1);
                break;
            case R.id.activity_main_setting:
                drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.activity_main_about:
                refresh.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.INVISIBLE);
                drawer.closeDrawers();
                Intent about = new Intent(this, YinSiActivity.class);
                about.putExtra("url", Constant.yinSiUrl);
                about.putExtra("title", "隐私政策");
                startActivity(about);
                break;
            case R.id.activity_main_yhxy:
                refresh.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.INVISIBLE);
                drawer.closeDrawers();
                Intent serviceIntent = new Intent(this, YinSiActivity.class);
                serviceIntent.putExtra("url", Constant.serviceUrl);
                serviceIntent.putExtra("title", "用户协议");
                startActivity(serviceIntent);
                break;
            case R.id.activity_main_function:
                drawer.closeDrawers();
                startActivity(new Intent(this, NetworkAcitivity.class));
                break;
            case R.id.activity_main_file_bower:
                drawer.closeDrawers();
                startActivity(new Intent(this, FileBrowActivity.class));
                break;
            case R.id.activity_main_video:
                // Same page choice as updateUi: page 3 titled 视频 when all-video mode is saved,
                // otherwise page 0 titled 文件夹.
                drawer.closeDrawers();
                //视频刷新
                if (FileSetting.getAllVideo(this)) {
                    pager.setCurrentItem(3, false);
                    titleText.setText("视频");
                } else {
                    pager.setCurrentItem(0, false);
                    titleText.setText("文件夹");

                }
                titleText.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_main_exit:
                // The button label stands for the login state. 微信登录 starts auth; anything else
                // logs out locally by clearing the four stored keys and resetting the avatar and
                // name, the same steps as clearLoginData.
                if (login.getText().toString().equalsIgnoreCase("微信登录")) {
                    loginWeiXin();
                } else {
                    headerImg.setImageResource(R.mipmap.header_default);
                    name.setText("Hi,游客");
                    SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.QQTOKEN, "");
                    SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.EXPIRESIN, "");
                    SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.OPENID, "");
                    SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.NETTOKEN, "");
                    updateLoginButton(1);
                }
                break;
            case R.id.activity_main_setting_back:
                //返回并取消编辑模式
                Log.i("@@@@@@@@@", "@@@@@@@@@@@@@@@@back");
                // The arrow clears the video search on page 3, or else lets the local page go back
                // one level.
                menu_back.setVisibility(View.INVISIBLE);
                settings.setVisibility(View.VISIBLE);
                if (currentPosition == 3) {
                    allVideoFragment.search("");
                } else {
                    localOrNetFragment.onBack();
                }

                break;
            case R.id.activity_mian_file_setting:
                browerSetting.showAtLocation(settings, Gravity.CENTER, 0, 0);
                break;
            //测试
            case R.id.activity_mian_file_test:
                // The test screen opens only when both read and write storage permissions are
                // granted.
                if (PermissionUtils.isGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    startActivity(new Intent(this, MainYinActivity.class));
                } else {
                    ToastUtil.getToast(MainActivity.this, "请先同意存储权限").show();
                }
                break;
            case R.id.activity_main_more_down:
                // This click and open_vip_start both post message 0 after removing any pending
                // one, so repeated taps queue only a single popup check.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                break;

            //隐私目录
            case R.id.activity_main_file_private_video:
                drawer.closeDrawers();
                startActivityForResult(new Intent(this, PrivateVideoActivity.class), 1001);
                break;
            case R.id.activity_main_contact:
                drawer.closeDrawers();
                Intent intent = new Intent(this, YinSiActivity.class);
                intent.putExtra("url", Constant.contactUrl);
                intent.putExtra("title", "联系客服");
                startActivity(intent);
                break;
            //开启会员功能
            case R.id.activity_main_open_vip_start:
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.pop_cancle:
                // Cancelling the popup re-checks the membership bar.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                dealMemeberData();
                break;
            case R.id.pop_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // pop_type 0 pays; the login popup, type 1, starts auth.
                if (pop_type == 0) {
                    payWeiXin();
                } else {
                    loginWeiXin();
                }
                break;

            case R.id.popwindow_file_setting_all_video:
                // All-video and folder modes exclude each other in the popup; nothing is stored
                // until confirm.
                allVideo.setSelected(true);
                wjj.setSelected(false);
                break;
            case R.id.popwindow_file_setting_wjj:
                allVideo.setSelected(false);
                wjj.setSelected(true);
                break;
            case R.id.popwindow_file_setting_cancle:
                // Cancelling reloads the saved values, so the next opening shows what is stored,
                // not the discarded edits.
                if (fileSetting != null) {
                    browerSetting.dismiss();
                }
                //下次点击的时候再从缓存取
                initedSettingData();
                break;
            case R.id.popwindow_file_setting_confirm:
                // saveSetting runs before updateUi because updateUi reads the saved all-video
                // flag; refreshUi then reloads the list with the new options.
                if (fileSetting != null) {
                    browerSetting.dismiss();
                }
                saveSetting();
                updateUi(2);
                //更改之后去刷新一下
                refreshUi();
                break;
            //开启权限
            case R.id.activity_main_permission_start:
                initPerssion();
                break;
            //注销账号
            case R.id.activity_main_zx:
                // Opens the account cancellation page; onResume clears the login when
                // Constant.isZx is set.
                drawer.closeDrawers();
                Intent zxService = new Intent(this, YinSiActivity.class);
                zxService.putExtra("title", "注销账号");
                zxService.putExtra("url", Constant.zxUrl);
                startActivity(zxService);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with RESULT_OK is handled. A pop_type extra of 1 opens the drawer
        // where the login button lives, and any other value, including a missing extra that
        // defaults to 0, starts a payment.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data.getIntExtra("pop_type", 0) == 1) {
                    //登录
                    drawer.openDrawer(Gravity.LEFT);
                } else {
                    payWeiXin();
                }
            }
        }
    }

    public void payWeiXin() {
        // Payment needs the server token from updateNetToken; the presenter's order reply goes to
        // updatePay.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(MainActivity.this, Constant.NETTOKEN, ""))) {
            Toast.makeText(this, "请先微信登录", Toast.LENGTH_LONG).show();

        } else {
            mPersenter.getPay("10", "6", "万能播放器-年费会员");
        }
    }


    /***
     * 登录
     */
    public void loginWeiXin() {
        // Returns early when the WeChat app is missing. Each request gets a new UUID as its state,
        // and isQuest is set only after sendReq, so updateNetToken knows the user started this
        // login.
        System.out.println("#########loginWeiXin ");
        if (!BaseApplication.getInstance().getApi().isWXAppInstalled()) {
            //提醒用户没有安装微信客户端
            Toast.makeText(MainActivity.this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }
        uuid = UUID.randomUUID().toString();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = uuid;
        System.out.println("#########state: " + uuid);
        //向微信发送请求
        BaseApplication.getInstance().getApi().sendReq(req);
        isQuest = true;
    }

    private void refreshUi() {
        // The spin starts on every page, and setCount(1) is passed to the application. Page 0 only
        // calls fresh, and stopping the spin there is left to the listener set in initFragment.
        // Page 1 stops it after 1000 ms. Any other page jumps to 3 and stops it 100 ms after
        // reFresh reports completion.
        if (currentPosition == 0) {
            menu_back.setVisibility(View.INVISIBLE);
            settings.setVisibility(View.VISIBLE);
        }
        refresh.setAnimation(operatingAnim);
        refresh.startAnimation(operatingAnim);
        ((BaseApplication) getApplication()).setCount(1);
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(0);
            localOrNetFragment.fresh();
        } else if (pager.getCurrentItem() == 1) {
            new Handler().postDelayed(new LoadRun(), 1000);
        } else {
            pager.setCurrentItem(3);
            allVideoFragment.reFresh(new RefreshLisenter() {
                @Override
                public void refreshComplate() {
                    new Handler().postDelayed(new LoadRun(), 100);
                }

                @Override
                public void showRefesh(boolean isRefesh) {
                }

                @Override
                public void showTitle(String title) {

                }

                @Override
                public void showSearch(boolean isSearch, int position) {
                }

                @Override
                public void showAd(boolean isShow) {

                }
            });
        }
    }

    private void updateUi(int type) {
        // Picks the page from the saved all-video flag without animation and sets the title to
        // match; it runs on create, on resume and after a settings confirm.
        if (FileSetting.getAllVideo(this)) {
            pager.setCurrentItem(3, false);
            titleText.setText("视频");
        } else {
            pager.setCurrentItem(0, false);
            titleText.setText("文件夹");
        }
    }

    private void saveSetting() {
        //保存设置
        FileSetting.setAllVideo(this, allVideo.isSelected());
        FileSetting.setWjj(this, wjj.isSelected());
        FileSetting.setSLVLength(this, sltLength.isChecked());
        FileSetting.setShowFile(this, showFile.isChecked());
        FileSetting.setShowKzm(this, showKzm.isChecked());
    }

    private void searchBack(int type) {
        // Restores the idle search bar, clears the text and hides the keyboard. It then clears the
        // search on the current page, and type goes on to the local page.
        no_edit_all.setVisibility(View.VISIBLE);
        edit_all.setVisibility(View.INVISIBLE);
        Log.i("#########", "###########" + (no_search.getVisibility() == View.VISIBLE));
        edit.setText("");
        KeyboardUtils.closeKeyboard(edit);
        if (currentPosition == 3) {
            allVideoFragment.search("");
        } else {
            localOrNetFragment.search("", type);
        }
    }

    private void setSearch() {
        // Trims the input, for example "  abc " becomes "abc". Blank input only shows a toast;
        // otherwise currentPosition 3 searches the video page and any other position the local
        // page, with type 0.
        String content = "";
        try {
            content = edit.getText().toString().trim();
        } catch (Exception ex) {
        }
        Log.i("@@@@@@@@@@", "@@@@@@@@@@@@content:" + content);
        if (!StringUtils.isEmpty(content)) {
            if (currentPosition == 3) {
                allVideoFragment.search(content);
            } else {
                localOrNetFragment.search(content, 0);
            }
            KeyboardUtils.closeKeyboard(edit);
        } else {
            Toast.makeText(MainActivity.this, "搜索内容不能为空", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posted with a delay to stop the refresh spin once a refresh is over.
     */
    private class LoadRun implements Runnable {

        @Override
        public void run() {
            refresh.clearAnimation();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSeleted(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setSeleted(int position) {
        // currentPosition is set first so that search and back routing follow the new page.
        // Position 0 also refreshes the local page. The last block decides no_search: visible on
        // every page except 2; for example, position 0 hides it first, then shows it again.
        System.out.print("#############currentItem:" + position);
        currentPosition = position;
        if (position == 0) {
            no_search.setVisibility(View.INVISIBLE);
            bendi.setSelected(true);
            benditext.setSelected(true);
            localOrNetFragment.fresh();
        } else {
            bendi.setSelected(false);
            benditext.setSelected(false);
        }
        if (position == 1) {
            no_search.setVisibility(View.INVISIBLE);
            wenjian.setSelected(true);
            wenjiantext.setSelected(true);
        } else {
            wenjian.setSelected(false);
            wenjiantext.setSelected(false);
        }
        if (position == 2) {
            no_search.setVisibility(View.INVISIBLE);
            shua.setVisibility(View.INVISIBLE);
            zong.setVisibility(View.INVISIBLE);
            yuancheng.setSelected(true);
            yuanchengtext.setSelected(true);

        } else {
            no_search.setVisibility(View.VISIBLE);
            shua.setVisibility(View.INVISIBLE);
            zong.setVisibility(View.INVISIBLE);
            yuancheng.setSelected(false);
            yuanchengtext.setSelected(false);
        }
    }

    /**
     * The static handler and flag give the double-back exit: the first press sets isExit and
     * schedules a reset after 2000 ms, and a second press within that time finishes the activity.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private static boolean isExit = false;

    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键
            menu_back.setVisibility(View.INVISIBLE);
            settings.setVisibility(View.VISIBLE);
            if (currentPosition == 0 && !localOrNetFragment.onBack()) {
                //返回到主页面
                searchBack(0);

            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 刚打开的时候刷新
     */
    @Override
    public void onResume() {
        // Runs on every return to the screen: it re-applies the saved page, re-checks storage
        // permission, which can build the first page, and clears the login if Constant.isZx is
        // set. onRequestPermissionsResult also calls it directly.
        super.onResume();
        System.out.println("################onResume");
        updateUi(1);
        initPermission();
        if(Constant.isZx){
            clearLoginData();
        }
    }
    private void clearLoginData() {
        // Same local logout as the login button's logout branch: clears the four stored keys and
        // resets the avatar, name and button label.
        headerImg.setImageResource(R.mipmap.header_default);
        name.setText("Hi,游客");
        SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.QQTOKEN, "");
        SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.EXPIRESIN, "");
        SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.OPENID, "");
        SharedPreferencesUtils.saveStringData(MainActivity.this, Constant.NETTOKEN, "");
        updateLoginButton(1);
    }
    private void initPermission() {
        // Without write permission the prompt shows and firstInit resets. With it the prompt hides
        // and initFragment runs only if firstInit is still false.
        System.out.println("################initPermission");
        if (!CheckAudioPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionAll.setVisibility(View.VISIBLE);
            no.setVisibility(View.VISIBLE);
            firstInit = false;
        } else {
            System.out.println("################firstInit:" + firstInit);
            permissionAll.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            if (!firstInit) {
                initFragment();
            }
            firstInit = true;
        }
    }

    //首次打开的时候刷新
    private void initFragment() {
        // Adds the local page and gives the list to the adapter. Its listener drives the toolbar:
        // completion stops the spin after 100 ms, showRefesh and showSearch toggle their icons,
        // and showTitle sets the title only on page 0.
        System.out.println("################initFragment");
        fragments.add(localOrNetFragment);
        homeAdapter.setData(fragments);
        localOrNetFragment.reFresh(new RefreshLisenter() {
            @Override
            public void refreshComplate() {
                new Handler().postDelayed(new LoadRun(), 100);
            }

            @Override
            public void showRefesh(boolean isRefesh) {
                if (isRefesh) {
                    refresh.setVisibility(View.VISIBLE);
                } else {
                    refresh.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void showSearch(boolean isSearch, int position) {
                Log.i("########", "###############isSearch:" + isSearch + "#######i:" + position);
                if (isSearch) {
                    no_search.setVisibility(View.VISIBLE);
                } else {
                    no_search.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showTitle(String title) {
                if (currentPosition == 0) {
                    titleText.setText(title);
                }
                // A title of 文件夹 stands for the top folder level and shows the settings icon; any
                // other title shows the back arrow.
                if (title.equalsIgnoreCase("文件夹")) {
                    menu_back.setVisibility(View.INVISIBLE);
                    settings.setVisibility(View.VISIBLE);
                } else {
                    menu_back.setVisibility(View.VISIBLE);
                    settings.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void showAd(boolean isShow) {

            }
        });
    }


    private void initPerssion() {
        // Below Android M nothing happens. Before any refusal it requests permission with code
        // 200; once a refusal is stored it opens the settings dialog instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!SharedPreferencesUtils.getBooleanData(MainActivity.this, Constant.PERMISSION_REFUSE, false)) {
                PermissionUtils permissionUtils = new PermissionUtils(MainActivity.this);
                permissionUtils.needPermission(200);
            } else {
                openPermission();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant in the first result re-runs onResume to hide the prompt and build the page. A
        // denial, or an empty result array, stores the refusal so the next tap opens the settings
        // dialog.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onResume();
            } else {
                SharedPreferencesUtils.saveBooleanData(MainActivity.this, Constant.PERMISSION_REFUSE, true);
            }
        }
    }

    private void openPermission() {
        // Only the positive button acts: it opens this app's details page in system settings; the
        // negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("需要开启权限才能使用此功能");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(0);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initedView so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
