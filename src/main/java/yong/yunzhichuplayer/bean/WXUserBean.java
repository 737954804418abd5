/*
 * WeChat profile response reduced to nickname, openid and avatar image URL, all read-only strings.
 */
package yong.yunzhichuplayer.bean;

/**
 * 微信用户信息（userinfo 接口）。
 */
public class WXUserBean {
    private String nickname;
    private String openid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
