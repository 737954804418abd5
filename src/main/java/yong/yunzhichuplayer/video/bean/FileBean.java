/*
 * Holds one video row's columns as MediaLoader reads them; the constructor's argument order
 * matches that call, and each field is set once, with no setters.
 */
package yong.yunzhichuplayer.video.bean;

/**
 * 媒体库中的一个视频文件(MediaLoader 按行读出)
 */
public class FileBean {
    private int id;
    private String path;
    private String title;
    private String displayName;
    private String mimeType;
    private long size;
    private long duration;
    /**
     * 拍摄时间(毫秒)，媒体库没有该列时为 null
     */
    private Long dateTaken;
    /**
     * 修改时间(秒)
     */
    private long dateModified;
    /**
     * Width and height stay the strings Cursor.getString returned, and VideoUtils passes them on
     * unparsed.
     */
    private String width;
    private String height;

    public FileBean(int id, String path, String title, String displayName, String mimeType, long size, long duration,
                    Long dateTaken, long dateModified, String width, String height) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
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

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * May return null; unboxing it to a long without a check throws NullPointerException.
     */
    public Long getDateTaken() {
        return dateTaken;
    }

    /**
     * Seconds, while dateTaken is milliseconds: multiply by 1000 before comparing the two.
     */
    public long getDateModified() {
        return dateModified;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
