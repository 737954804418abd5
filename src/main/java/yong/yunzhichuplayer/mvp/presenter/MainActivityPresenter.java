/*
 * Drives the main screen by fetching the ad switch, the WeChat login and profile, a server login
 * token, payment orders, payment state and the price, and reporting each result to
 * IMainActivityViews. Requests made through NetWorks are registered with addSubscribe from
 * BasePresenter, while the WeChat requests go through HttpUtils callbacks and fail at once when
 * there is no network. A fetched profile is stored in SharedPreferences under Constant.WXUSERJSON,
 * and getWeiXinUserInfoFromCache reads it before making any request. Avatar bitmaps are loaded on
 * a new thread and posted to mHandler, which passes them to updateHeaderImg.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import yong.yunzhichuplayer.bean.LoginBean;
import yong.yunzhichuplayer.bean.PayBean;
import yong.yunzhichuplayer.bean.PayStateBean;
import yong.yunzhichuplayer.bean.PriceBean;
import yong.yunzhichuplayer.bean.ShowAdBean;
import yong.yunzhichuplayer.bean.WXBean;
import yong.yunzhichuplayer.bean.WXUserBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.model.MainActivityModel;
import yong.yunzhichuplayer.mvp.views.IMainActivityViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;
import yong.yunzhichuplayer.utils.HttpUtils;
import yong.yunzhichuplayer.utils.Md5Utils;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;
import yong.yunzhichuplayer.utils.Util;

public class MainActivityPresenter extends BasePresenter<IMainActivityViews> {

    private Context mContext;
    private IMainActivityViews views;
    private MainActivityModel model;

    /**
     * The model only builds the parameter maps that the requests below send.
     */
    public MainActivityPresenter(Context mContext, IMainActivityViews views) {
        this.mContext = mContext;
        this.views = views;
        model = new MainActivityModel();
    }

    /**
     * The ad is shown only when the reply has code 1 and kaiqi equals "1". A null reply, a null
     * kaiqi, any other value, or a request error all call showAd(false). The empty onComplete
     * means no load success or failure is reported.
     */
    public void getShowAd() {
        addSubscribe(NetWorks.getShowAd(new CommonSubscriber<ShowAdBean>() {
            @Override
            public void onError(Throwable e) {
                views.showAd(false);
            }

            @Override
            public void onNext(ShowAdBean bean) {
                if (bean != null && bean.getCode() == 1) {
                    if (bean.getKaiqi() != null && bean.getKaiqi().equals("1")) {
                        views.showAd(true);
                    } else {
                        views.showAd(false);
                    }
                } else {
                    views.showAd(false);
                }
            }

            @Override
            public void onComplete() {}
        }));
    }

    /**
     * The query comes from the model, built from the given code. When the device is offline,
     * onLoadFailed is called and no request is sent. On success the parsed WXBean goes to
     * updateWXLoginInfo, then onLoadSuccess is called.
     */
    public void getWeiXinInfo(Context context, String code) {
        HashMap<String, String> wxLoginParanm = model.getWXLoginParanm(code);

        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUrl, wxLoginParanm, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String json) {
                    // The response carries the access token, so it is not logged
                    System.out.println("############getWeiXinInfo");
                    Gson gson = new Gson();
                    WXBean bean = gson.fromJson(json, WXBean.class);

                    views.updateWXLoginInfo(bean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int errorCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * The context parameter hides the field of the same name. It is final so that the callback can
     * use it when it saves the JSON.
     */
    public void getWeiXinUserInfo(final Context mContext, String accessToken, String openId) {
        final HashMap<String, String> wxUserParanm = model.getWXUserParanm(accessToken, openId);
        if (HttpUtils.isNetWorkConnected(mContext)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, wxUserParanm, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String json) {
                    System.out.println("############getWeiXinUserInfo:" + json);
                    Gson gson = new Gson();
                    WXUserBean bean = gson.fromJson(json, WXUserBean.class);
                    // A profile's raw JSON is stored, so getWeiXinUserInfoFromCache can reuse it
                    // later without this request. An error reply (no openid) is not stored.
                    if (bean.getOpenid() != null) {
                        SharedPreferencesUtils.saveStringData(mContext, Constant.WXUSERJSON, json);
                    }
                    views.updateWXName(bean.getNickname());
                    views.updateUnion(bean.getOpenid());
                    final String headerUrl = bean.getHeadimgurl();
                    // The avatar is fetched from headerUrl on its own thread and sent to mHandler
                    // with what 1. If that fails, the stack trace is printed and the header image
                    // is left as it was.
                    new Thread() {
                        public void run() {
                            try {
                                Bitmap bitmap = Util.getbitmap(headerUrl);
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    // This runs as soon as the thread starts, so success is reported before the
                    // avatar arrives.
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int errorCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    public void getNetToken(String unionId, String uname) {
        // The same millisecond value is hashed and sent as a string, so the two must match. For
        // example, unionId "abc" and timestamp 1234 hash "abc1234" followed by Constant.key.
        long timestamp = System.currentTimeMillis();
        String md5_code = Md5Utils.getMd5Code(unionId + timestamp + Constant.key);
        // The timestamp is sent as a decimal string, so it matches the digits used in the hash
        // above.
        HashMap<String, String> loginParam = model.getLoginParam("1", "login", unionId, timestamp + "", uname, md5_code);
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                // The code is compared as a string, ignoring case. After a successful onNext,
                // onComplete still calls onLoadSuccess, so a reply with a code other than "1"
                // reaches the view as onLoadFailed followed by onLoadSuccess.
                if (bean != null && bean.getCode().equalsIgnoreCase("1")) {
                    views.updateNetToken(bean.getApitoken(), bean.getGroupid(), bean.getExtcredits2(), bean.getGroupexpiry(), bean.getExtcredits3(), bean.getUid());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, loginParam));
    }

    /**
     * A missing or empty stored profile falls through to getWeiXinUserInfo. Otherwise the stored
     * JSON replays the same view updates, and the access token and open id go unused. Nothing on
     * this path replaces a stored profile, so it is reused until something else changes it.
     */
    public void getWeiXinUserInfoFromCache(final Context context, String accessToken, String openId) {
        String stringData = SharedPreferencesUtils.getStringData(context, Constant.WXUSERJSON, "");
        if (TextUtils.isEmpty(stringData)) {
            getWeiXinUserInfo(context, accessToken, openId);
        } else {
            Gson gson = new Gson();
            WXUserBean bean = gson.fromJson(stringData, WXUserBean.class);
            views.updateWXName(bean.getNickname());
            views.updateUnion(bean.getOpenid());
            final String headerUrl = bean.getHeadimgurl();
            new Thread() {
                public void run() {
                    try {
                        Bitmap bitmap = Util.getbitmap(headerUrl);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            views.onLoadSuccess();
        }
    }

    public void getPay(String total_fee, String buyid, String desc) {
        // When no token is stored, the empty default is sent in the payment parameters.
        String apitoken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> payParams = model.getPayParams(apitoken, total_fee, buyid, desc);

        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean bean) {
                // A reply with code "1" but no data is treated as a failure.
                if (bean != null && bean.getCode().equalsIgnoreCase("1") & bean.getData() != null) {
                    views.updatePay(bean.getData());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, payParams));
    }

    /**
     * Only messages with what 1 are handled, and their obj must be a Bitmap. Any other what is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                views.updateHeaderImg(bitmap);
            }
        }
    };

    /**
     * The order id is passed straight to the request. On code "1" the reply message goes to
     * updatePayState.
     */
    public void getPayState(String orderId) {
        addSubscribe(NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onNext(PayStateBean bean) {
                if (bean != null && bean.getCode().equalsIgnoreCase("1")) {
                    views.updatePayState(bean.getMessage());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, orderId));
    }

    /**
     * Here the code is compared as a number. On 1, price3 and time go to updatePrice.
     */
    public void getPrice() {
        addSubscribe(NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean bean) {
                if (bean != null && bean.getCode() == 1) {
                    views.updatePrice(bean.getPrice3(), bean.getTime());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }));
    }

}
