/*
 * Mutable carrier for one WeChat callback result; it starts with null strings and loginType 0,
 * which matches neither login nor payment, until the setters fill it.
 */
package yong.yunzhichuplayer.bean;

/**
 * 微信回调事件：state 为微信返回的 errCode，loginType 2 为登录、1 为支付，code 为登录授权码
 */
public class MessageEvent {
    private String state;
    private int loginType;
    private String code;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
