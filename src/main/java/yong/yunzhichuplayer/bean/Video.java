/*
 * One video row as returned by VideoProvider.getList, used by the all-video list, the selection
 * screen and the private-video store. The thirteen constructor values never change afterwards;
 * only privatePath and selected can, and SelectVideoActivity sets both when a chosen file is moved
 * into the private folder.
 */
package yong.yunzhichuplayer.bean;

/**
 * 视频信息(媒体库中的一行)
 */
public class Video {
    private int id;
    private String title;
    private String album;
    private String artist;
    private String displayName;
    private String mimeType;
    private String path;
    private long size;
    private long duration;
    private String thumbPath;
    /**
     * 修改时间(秒)，按媒体库返回的字符串保存
     */
    private String date;
    /**
     * Width and height are strings like date, so any size comparison needs parsing first.
     */
    private String width;
    private String height;
    /**
     * 移入隐私目录后的路径
     */
    private String privatePath;
    /**
     * 选择列表中是否选中
     */
    private boolean selected;

    public Video(int id, String title, String album, String artist, String displayName, String mimeType, String path,
                 long size, long duration, String thumbPath, String date, String width, String height) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.thumbPath = thumbPath;
        this.date = date;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getDate() {
        return date;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    /**
     * SelectVideoActivity sets this right after a successful rename, so along that path a non-null
     * value means the file now lives there and path still holds the old location.
     */
    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Toggled by list clicks in SelectVideoActivity and reset to false once a selected video has
     * been moved, so a video stored as private is stored unselected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
