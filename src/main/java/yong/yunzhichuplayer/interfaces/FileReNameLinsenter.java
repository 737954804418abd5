/*
 * Callbacks reporting a file rename, with the resulting path on success.
 */
package yong.yunzhichuplayer.interfaces;

public interface FileReNameLinsenter {
    void reNameSuccess(String filePath);

    void reNameFailed();
}
