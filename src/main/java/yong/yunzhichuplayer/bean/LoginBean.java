/*
 * Login response kept exactly as strings: status code, API token, user id, group id, group expiry
 * and two credit counters, each returned by its getter without any conversion.
 */
package yong.yunzhichuplayer.bean;

/**
 * 登录结果：apitoken 为服务器令牌，groupid 为用户组（15 为普通用户），groupexpiry 为注册时间（秒）。
 */
public class LoginBean {
    private String code;
    private String apitoken;
    private String uid;
    private String groupid;
    private String groupexpiry;
    private String extcredits2;
    private String extcredits3;

    public String getCode() {
        return code;
    }

    public String getApitoken() {
        return apitoken;
    }

    public String getUid() {
        return uid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupexpiry() {
        return groupexpiry;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getExtcredits3() {
        return extcredits3;
    }
}
