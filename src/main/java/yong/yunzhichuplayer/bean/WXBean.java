/*
 * WeChat OAuth token response: access token, its lifetime, openid and unionid, all strings;
 * expires_in needs parsing before any time arithmetic.
 */
package yong.yunzhichuplayer.bean;

/**
 * 微信授权结果（access_token 接口）。
 */
public class WXBean {
    private String access_token;
    private String expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
