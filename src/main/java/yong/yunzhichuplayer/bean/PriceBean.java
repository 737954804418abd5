/*
 * Price response with an int code; the yearly price and the reminder delay stay strings, so
 * callers parse them.
 */
package yong.yunzhichuplayer.bean;

/**
 * 会员价格：price3 为年费价格，time 为提醒弹窗的延时（秒）。
 */
public class PriceBean {
    private int code;
    private String price3;
    private String time;

    public int getCode() {
        return code;
    }

    public String getPrice3() {
        return price3;
    }

    public String getTime() {
        return time;
    }
}
