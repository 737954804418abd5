/*
 * Two click callbacks, one for each of two clickable targets.
 */
package yong.yunzhichuplayer.interfaces;

public interface SpannerListener {
    void onServiceClick();
    void onYinSiClick();
}
