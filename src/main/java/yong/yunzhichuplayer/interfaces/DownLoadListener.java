/*
 * Callbacks for a download: its start, success with a string, and failure.
 */
package yong.yunzhichuplayer.interfaces;

public interface DownLoadListener {
    void startDownload();

    void onSuccess(String string);

    void onFailed();


}
