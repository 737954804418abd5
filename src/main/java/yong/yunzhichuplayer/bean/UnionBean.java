/*
 * Pairs a string status code with a unionid string.
 */
package yong.yunzhichuplayer.bean;

/**
 * 由服务器令牌换取 unionid 的结果（NetWorks.getToken）。
 */
public class UnionBean {
    private String code;
    private String unionid;
}
