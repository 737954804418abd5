package yong.yunzhichuplayer.bean;

/**
 * 订单状态：code 为 "1" 时 message 为支付状态（SUCCESS、NOTPAY 等）。
 */
public class PayStateBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
