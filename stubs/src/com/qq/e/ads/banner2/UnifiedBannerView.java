// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告视图（空白）
 */
public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }
}
