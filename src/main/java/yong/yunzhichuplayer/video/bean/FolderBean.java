/*
 * The name is only the last path segment, so two folders may share it; getFileList returns the
 * live list that MediaLoader fills and VideoUtils prunes.
 */
package yong.yunzhichuplayer.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹及其中的视频
 */
public class FolderBean {
    private String folderName;
    private List<FileBean> fileList = new ArrayList<>();

    public FolderBean(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }
}
