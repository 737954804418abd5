// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: a blank ad, no network.
package com.qq.e.ads.cfg;

/**
 * 视频广告的播放配置：空白广告没有视频，配置只被收下
 */
public class VideoOption {

    public static class Builder {

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
