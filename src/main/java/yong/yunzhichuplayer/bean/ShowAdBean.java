package yong.yunzhichuplayer.bean;

/**
 * 广告开关：code 为 1 时有效，kaiqi 为 "1" 开启插屏广告，"0" 关闭。
 */
public class ShowAdBean {
    private int code;
    private String kaiqi;

    public int getCode() {
        return code;
    }

    public String getKaiqi() {
        return kaiqi;
    }
}
