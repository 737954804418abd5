/*
 * Callbacks relaying WebView events: a URL change, page start with a bitmap, and page finish.
 */
package yong.yunzhichuplayer.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageChangedLisenter {
    void webPaeChage(String url);
    void onPageStarted(WebView view, String url, Bitmap bitmap);
    void onPageFinished(WebView view, String url);
}
