// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.comm.constants;

import java.util.Map;

/**
 * 拉取广告时的附加参数：空白广告不拉取，参数只被收下
 */
public class LoadAdParams {

    public void setPassThroughInfo(Map<String, String> info) {
    }
}
