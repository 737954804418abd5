/*
 * Declares an empty class in the pay package, with no members.
 */
package yong.yunzhichuplayer.pay;

public class WechatUtil {
}
