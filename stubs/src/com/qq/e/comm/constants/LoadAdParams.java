// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.comm.constants;

import java.util.Map;

/**
 * 拉取广告时的附加参数
 */
public class LoadAdParams {
    private Map<String, String> passThroughInfo;

    public void setPassThroughInfo(Map<String, String> info) {
        passThroughInfo = info;
    }
}
