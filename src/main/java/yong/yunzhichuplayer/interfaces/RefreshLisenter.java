/*
 * Callbacks for toggling refresh, title, search and ad display, and reporting refresh completion.
 */
package yong.yunzhichuplayer.interfaces;

public interface RefreshLisenter {

    void showRefesh(boolean showRefesh);

    void showTitle(String showTitle);

    void showSearch(boolean showSearch, int position);

    void showAd(boolean showAd);

    void refreshComplate();

}
