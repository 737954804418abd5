/*
 * Order-creation response: a string code plus a nested Data block holding the order number, which
 * the caller keeps for later status queries, and the signed fields that PayUtils.pay copies into a
 * WeChat PayReq.
 */
package yong.yunzhichuplayer.bean;

/**
 * 下单结果：data 为订单号和调起微信支付所需的参数。
 */
public class PayBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String out_trade_no;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Copied unchanged into PayReq.packageValue by PayUtils.pay, as is every field here except
         * out_trade_no.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
