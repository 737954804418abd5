/*
 * Holds a context and a FileBrowActivityModel passed in by its caller, and does nothing beyond
 * storing them.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import yong.yunzhichuplayer.mvp.model.FileBrowActivityModel;

public class FileBrowActivityPersenter {
    private Context mContext;
    private FileBrowActivityModel secondActivityModel;

    public FileBrowActivityPersenter(Context context, FileBrowActivityModel secondActivityModel) {
        this.mContext = context;
        this.secondActivityModel = secondActivityModel;
    }


}
