/*
 * Static values shared across the app: SharedPreferences keys, membership and price state,
 * third-party ids and keys, page URLs built on BaseUrl, and network timeouts in seconds. The three
 * non-final fields are process-wide mutable state, so every screen sees the same value, and each
 * goes back to its initializer when the process restarts.
 */
package yong.yunzhichuplayer.constant;

/**
 * 常量：偏好设置的键、会员状态、第三方平台的 id/密钥（占位值）与服务器地址。
 * 服务器是本机的替身（stubs/server/StubServer.java，端口 18080）。
 */
public class Constant {
    // SharedPreferences 的键
    public static final String NETTOKEN = "net_token";
    public static final String QQTOKEN = "wx_access_token";
    public static final String OPENID = "wx_openid";
    public static final String EXPIRESIN = "wx_expires_in";
    public static final String WXUSERJSON = "wx_user_json";
    public static final String PERMISSION_REFUSE = "permission_refuse";

    // 会员状态：登录后由服务器的用户组决定，默认不是会员
    public static boolean isMember = false;
    // 注销账号后置为 true
    public static boolean isZx = false;
    // 会员价格，由服务器返回
    public static String price = "";

    // 第三方平台的 id 与密钥（占位值，与 stubs/server/server.properties 一致）
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String key_wet = "YOUR_WECHAT_APP_SECRET";
    public static final String appId = "YOUR_GDT_APP_ID";
    public static final String cPId = "YOUR_GDT_POS_ID";
    public static final String key = "YOUR_API_SIGN_KEY";

    // 服务器地址
    public static final String BaseUrl = "http://localhost:18080/";
    /**
     * Every URL below is BaseUrl plus a relative path, so changing BaseUrl moves all of them
     * together with the Retrofit base used in RetrofitUtils.
     */
    public static final String WXUrl = BaseUrl + "sns/oauth2/access_token";
    public static final String WXUserUrl = BaseUrl + "sns/userinfo";
    public static final String yinSiUrl = BaseUrl + "page/yinsi.html";
    public static final String serviceUrl = BaseUrl + "page/service.html";
    public static final String contactUrl = BaseUrl + "page/contact.html";
    public static final String zxUrl = BaseUrl + "page/zhuxiao.html";

    // 网络超时（秒）
    public static final long CONNECT_TIME = 10;
    public static final long WRITE_TIME = 10;
    public static final long READ_TIME = 10;
}
