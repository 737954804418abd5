/*
 * Holds the browsing state: a fixed root path, the current path and the entries of that folder.
 * The current path changes only through item clicks and back presses, and each change is followed
 * by a full re-read. The list object is final and refilled in place, so an adapter built on
 * getFileList() stays valid and only needs notifying, for which onRefreshFileList is the cue.
 */
package yong.yunzhichuplayer.filebrower;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件浏览的状态：当前目录和它的列表；进入文件夹、返回上级
 */
public class FileViewInteractionHub {

    public interface Listener {
        /** 列表已刷新 */
        void onRefreshFileList(String path, List<FileInfo> fileList);

        /** 点击了文件 */
        void onViewFile(FileInfo fileInfo);
    }

    private final List<FileInfo> mFileList = new ArrayList<>();
    private final String mRootPath;
    private String mCurrentPath;
    private final Listener mListener;

    public FileViewInteractionHub(String rootPath, Listener listener) {
        mRootPath = rootPath;
        mCurrentPath = rootPath;
        mListener = listener;
    }

    public List<FileInfo> getFileList() {
        return mFileList;
    }

    public FileInfo getItem(int position) {
        return mFileList.get(position);
    }

    public boolean isAtRoot() {
        return mCurrentPath.equals(mRootPath);
    }

    /** 重新读取当前目录：文件夹在前，文件在后，各自按名称排序 */
    public void refreshFileList() {
        mFileList.clear();
        // listFiles returns null when the path is not a readable folder; the list then stays empty
        // and the listener is still called, so the screen shows no entries rather than stale ones.
        File[] files = new File(mCurrentPath).listFiles();
        if (files != null) {
            for (File f : files) {
                mFileList.add(FileInfo.from(f));
            }
        }
        Collections.sort(mFileList, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo a, FileInfo b) {
                if (a.isDir != b.isDir) return a.isDir ? -1 : 1;
                return a.fileName.compareToIgnoreCase(b.fileName);
            }
        });
        mListener.onRefreshFileList(mCurrentPath, mFileList);
    }

    public void onListItemClick(FileInfo fileInfo) {
        if (fileInfo.isDir) {
            mCurrentPath = fileInfo.filePath;
            refreshFileList();
        } else {
            mListener.onViewFile(fileInfo);
        }
    }

    /** 返回上级目录；已在起始目录时返回false */
    public boolean onBackPressed() {
        if (isAtRoot()) return false;
        mCurrentPath = new File(mCurrentPath).getParent();
        refreshFileList();
        return true;
    }
}
