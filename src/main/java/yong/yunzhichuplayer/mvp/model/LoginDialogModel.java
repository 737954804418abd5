/*
 * Builds request parameter maps for the WeChat authorization-code exchange, user-info and union
 * lookups, the app's own login call, and payment. Every method clears and refills one shared
 * HashMap and returns it. The map returned by one call is therefore emptied and overwritten by the
 * next call on the same instance, so callers must use or copy it first.
 */
package yong.yunzhichuplayer.mvp.model;

import java.util.HashMap;

import yong.yunzhichuplayer.constant.Constant;

public class LoginDialogModel {
    /**
     * One map is reused by every getter instead of being allocated per call.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Authorization-code grant: the code received from WeChat plus the app id and secret taken
     * from Constant.
     */
    public HashMap<String, String> getWXLoginParanm(String code) {
        params.clear();
        params.put("grant_type", "authorization_code");
        params.put("appid", Constant.APP_ID);
        params.put("secret", Constant.key_wet);
        params.put("code", code);
        return params;
    }

    public HashMap<String, String> getWXUserParanm(String access_token, String openid) {
        params.clear();
        params.put("access_token", access_token);
        params.put("openid", openid);
        return params;
    }

    public HashMap<String, String> getUnionParanm(String access_token, String unionid) {
        params.clear();
        params.put("access_token", access_token);
        params.put("unionid", unionid);
        return params;
    }

    /**
     * Values are stored exactly as given, so the caller must compute sign and timestamp
     * beforehand.
     */
    public HashMap<String, String> getLoginParam(String api,String action,String unionid, String timestamp,String uname, String sign) {
        params.clear();
        params.put("api", api);
        params.put("action", action);
        params.put("unionid", unionid);
        params.put("timestamp", timestamp);
        params.put("uname", uname);
        params.put("sign", sign);
        return params;
    }

    public HashMap<String, String> getPayParams(String apitoken,String total_fee ,String buyid,String desc) {
        params.clear();
        params.put("apitoken", apitoken);
        params.put("total_fee", total_fee);
        params.put("buyid", buyid);
        params.put("desc", desc);
        return params;
    }
}
