/*
 * Forwards WebView page-start and page-finish events to one optional listener; with no listener
 * set, both overrides only run the default behaviour.
 */
package yong.yunzhichuplayer.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import yong.yunzhichuplayer.interfaces.WebPageChangedLisenter;

/**
 * 网页加载监听：每个开始加载的网页地址都回调给 WebPageChangedLisenter，链接在当前 WebView 内打开。
 */
public class GuitarClient extends WebViewClient {
    private WebPageChangedLisenter lisenter;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (lisenter != null) {
            // On each page start the listener gets webPaeChage with the URL first, then
            // onPageStarted with all the arguments.
            lisenter.webPaeChage(url);
            lisenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (lisenter != null) {
            lisenter.onPageFinished(view, url);
        }
    }
}
