// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * 广告 SDK 初始化：空白广告不需要初始化
 */
public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
