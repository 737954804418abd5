/*
 * Drives one LoaderManager loader over the external video table: onCreate stores the activity and
 * callback, loadMedia restarts the query, onLoadFinished turns the cursor into FileBeans and
 * folder groups, and onDestroy tears the loader down and drops both references. The activity and
 * callback are shared state read by every callback, so loadMedia does nothing before onCreate or
 * after onDestroy, and results arriving after onDestroy are discarded.
 */
package yong.yunzhichuplayer.video.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.utils.MediaComparator;

/**
 * 描述:
 * 通过 LoaderManager 读取媒体库中的视频，按所在文件夹分组，结果在主线程回调
 */
public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * A single id is reused, so each restart replaces the previous query instead of adding a
     * second loader.
     */
    private static final int LOADER_ID = 1;
    private FragmentActivity mActivity;
    private MediaCallBack mCallBack;

    public void onCreate(FragmentActivity activity, MediaCallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * 每次都重新查询，所以刷新时能读到媒体库的最新内容
     */
    public void loadMedia() {
        if (mActivity == null) return;
        LoaderManager.getInstance(mActivity).restartLoader(LOADER_ID, null, this);
    }

    public void onDestroy() {
        if (mActivity != null) {
            // The loader is destroyed while mActivity is still set, since
            // LoaderManager.getInstance needs it.
            LoaderManager.getInstance(mActivity).destroyLoader(LOADER_ID);
        }
        mActivity = null;
        mCallBack = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection asks for every column, which the getColumnIndexOrThrow calls below
        // rely on; the DESC order is later redone by MediaComparator.
        return new CursorLoader(mActivity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The cursor belongs to the loader, which closes it, so it is only read here.
        ArrayList<FileBean> files = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // DATE_TAKEN is looked up with getColumnIndex, which returns -1 when the column is
            // absent, giving a null dateTaken; every other column uses getColumnIndexOrThrow and
            // fails with IllegalArgumentException if missing.
            int taken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                Long dateTaken = taken < 0 || cursor.isNull(taken) ? null : cursor.getLong(taken);
                files.add(new FileBean(
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)),
                        dateTaken,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT))));
            } while (cursor.moveToNext());
        }
        // 新的在前，文件夹按其最新视频的先后排列
        Collections.sort(files, new MediaComparator());
        // LinkedHashMap keeps folders in first-seen order over the sorted files: /a/x/1.mp4,
        // /b/y/2.mp4, /a/x/3.mp4 give folder x holding 1 and 3, then folder y holding 2.
        Map<String, FolderBean> folders = new LinkedHashMap<>();
        for (FileBean file : files) {
            File parent = new File(file.getPath()).getParentFile();
            // Keying by absolute path keeps same-named directories apart; a path with no parent
            // falls under "/".
            String folderPath = parent == null ? "/" : parent.getAbsolutePath();
            FolderBean folder = folders.get(folderPath);
            if (folder == null) {
                folder = new FolderBean(parent == null ? "/" : parent.getName());
                folders.put(folderPath, folder);
            }
            folder.getFileList().add(file);
        }
        // The same FileBean objects appear in both the flat list and the folder lists.
        if (mCallBack != null) {
            mCallBack.onLoadFinished(files, new ArrayList<>(folders.values()));
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mCallBack != null) {
            mCallBack.onLoaderReset();
        }
    }

    public interface MediaCallBack {
        void onLoadFinished(ArrayList<FileBean> fileData, ArrayList<FolderBean> folderData);

        void onLoaderReset();
    }
}
