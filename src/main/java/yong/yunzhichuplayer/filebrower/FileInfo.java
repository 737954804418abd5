/*
 * Snapshot of one file or folder taken by from() at call time; later changes on disk are not
 * reflected. isVideo decides by extension alone against the fixed list.
 */
package yong.yunzhichuplayer.filebrower;

import java.io.File;
import java.util.Locale;

/**
 * 文件浏览中的一项：文件夹或文件
 */
public class FileInfo {
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "mkv", "avi", "flv", "wmv", "mov",
            "rmvb", "rm", "ts", "webm", "m4v", "mpg", "mpeg"};

    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean isDir;
    /** 文件夹内的项数 */
    public int count;
    public long modifiedDate;

    public static FileInfo from(File file) {
        FileInfo info = new FileInfo();
        info.fileName = file.getName();
        info.filePath = file.getPath();
        info.isDir = file.isDirectory();
        info.modifiedDate = file.lastModified();
        if (info.isDir) {
            String[] children = file.list();
            // list() returns null for an unreadable folder or an I/O error, which shows as zero
            // items instead of failing.
            info.count = children == null ? 0 : children.length;
        } else {
            info.fileSize = file.length();
        }
        return info;
    }

    public boolean isVideo() {
        int dot = fileName.lastIndexOf('.');
        if (isDir || dot < 0) return false;
        // Lowercased with Locale.ROOT, so "Clip.MP4" gives "mp4" and matches whatever the device
        // language; a trailing dot gives an empty extension and no match.
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : VIDEO_EXT) {
            if (e.equals(ext)) return true;
        }
        return false;
    }
}
