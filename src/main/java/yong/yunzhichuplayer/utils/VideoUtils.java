/*
 * Two converters over media-library beans: convert maps each FileBean to a Video, and clearNoFile
 * prunes folders against the file system.
 */
package yong.yunzhichuplayer.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;

/**
 * 媒体库数据转换
 */
public class VideoUtils {

    /**
     * FileBean 转为列表使用的 Video，顺序不变
     */
    public static List<Video> convert(List<FileBean> files) {
        List<Video> videos = new ArrayList<>();
        for (FileBean file : files) {
            // Fields FileBean lacks are passed as empty strings, dateTaken is dropped, and
            // dateModified, in seconds, becomes its decimal string.
            videos.add(new Video(file.getId(), file.getTitle(), "", "", file.getDisplayName(), file.getMimeType(),
                    file.getPath(), file.getSize(), file.getDuration(), "", String.valueOf(file.getDateModified()),
                    file.getWidth(), file.getHeight()));
        }
        return videos;
    }

    /**
     * 媒体库里可能还留着已删除文件的记录：去掉这些文件，再去掉没有视频的文件夹。
     * 返回新的 ArrayList
     */
    public static List<FolderBean> clearNoFile(List<FolderBean> folders) {
        ArrayList<FolderBean> result = new ArrayList<>();
        for (FolderBean folder : folders) {
            // Removal goes through the list getFileList returns, so the caller's FolderBean
            // objects lose missing files too, not only the returned list.
            Iterator<FileBean> iterator = folder.getFileList().iterator();
            while (iterator.hasNext()) {
                if (!new File(iterator.next().getPath()).exists()) {
                    iterator.remove();
                }
            }
            // Example: a folder with three entries, two of them gone from disk, keeps one and
            // stays; if all three are gone it is left out.
            if (folder.getFileList().size() > 0) {
                result.add(folder);
            }
        }
        return result;
    }
}
