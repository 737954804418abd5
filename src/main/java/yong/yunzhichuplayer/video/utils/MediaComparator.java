/*
 * Sorts FileBean items newest first by time, using the date taken when present, and breaks equal
 * times by title in reverse order.
 */
package yong.yunzhichuplayer.video.utils;

import java.util.Comparator;

import yong.yunzhichuplayer.video.bean.FileBean;

/**
 * 描述:
 * 视频排序器
 */

public class MediaComparator implements Comparator<FileBean> {
    @Override
    public int compare(FileBean f1, FileBean f2) {
        long time1 = getTime(f1);
        long time2 = getTime(f2);
        // The arguments are swapped (time2 against time1), so larger timestamps sort first; e.g.
        // 200 comes before 100.
        int result = Long.valueOf(time2).compareTo(Long.valueOf(time1));
        if (result == 0) {
            return f2.getTitle().compareTo(f1.getTitle());
        }
        return result;
    }

    private long getTime(FileBean f) {
        // A null date taken falls back to the modified date.
        return f.getDateTaken() != null ? f.getDateTaken() : f.getDateModified();
    }
}
