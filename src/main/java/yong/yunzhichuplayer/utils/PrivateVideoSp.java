/*
 * Keeps private-video state in its own SharedPreferences file: the saved PIN, a PIN waiting to be
 * confirmed, and the list of private videos stored as one Gson JSON string. The list is always
 * read and written whole. addMedia moves a private file back to its original path and registers it
 * in the media store, taking duration, width and height from the matching list entry.
 */
package yong.yunzhichuplayer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import yong.yunzhichuplayer.bean.PrivateVideoBean;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * 私密视频：PIN码、待确认的PIN码和私密视频列表（json）
 */
public class PrivateVideoSp {
    private static final String NAME = "private_video";
    private static final String PWD = "pwd";
    private static final String VERFY_PWD = "verfy_pwd";
    private static final String VIDEOS = "videos";

    private static SharedPreferences getSp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void savePwd(String pwd) {
        getSp().edit().putString(PWD, pwd).apply();
    }

    public static String getPwd() {
        return getSp().getString(PWD, "");
    }

    /**
     * 第一次输入、等待再次确认的密码
     */
    public static void saveVerfyPwd(String pwd) {
        getSp().edit().putString(VERFY_PWD, pwd).apply();
    }

    public static String getVerfyPwd() {
        return getSp().getString(VERFY_PWD, "");
    }

    /**
     * 私密视频列表，没有时为空列表
     */
    public static PrivateVideoBean getAllVideo() {
        String json = getSp().getString(VIDEOS, "");
        // Each call parses the JSON again and returns a new object; edits to it are stored only
        // once the bean is passed to removeVideo.
        PrivateVideoBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, PrivateVideoBean.class);
        if (bean == null) {
            bean = new PrivateVideoBean();
        }
        if (bean.getVideos() == null) {
            bean.setVideos(new ArrayList<Video>());
        }
        return bean;
    }

    /**
     * 删除后保存剩下的列表
     */
    public static void removeVideo(PrivateVideoBean bean) {
        // Stores exactly the list it is given, so the caller passes the list with the entry
        // already removed. apply writes in the background, but later reads already see the new
        // value.
        getSp().edit().putString(VIDEOS, new Gson().toJson(bean)).apply();
    }

    /**
     * 加入私密列表（video带原路径和私密路径）
     */
    public static void addVideo(Video video) {
        PrivateVideoBean bean = getAllVideo();
        // Nothing checks for duplicates, so adding the same video twice stores two entries.
        bean.getVideos().add(video);
        removeVideo(bean);
    }

    /**
     * 解锁：把私密文件移回原路径，并重新加入媒体库
     */
    public static void addMedia(String privatePath, String path, String mimeType) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // If the move fails, the method returns without touching the media store.
        if (!new File(privatePath).renameTo(file)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        String name = file.getName();
        // Only the last extension is dropped: "clip.part.mp4" becomes "clip.part", and a name
        // without a dot stays whole.
        values.put(MediaStore.Video.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // This column is in seconds, hence dividing the millisecond time by 1000.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        // 时长和宽高取自私密列表里保存的记录
        for (Video video : getAllVideo().getVideos()) {
            if (privatePath.equals(video.getPrivatePath())) {
                values.put(MediaStore.Video.Media.DURATION, video.getDuration());
                values.put(MediaStore.Video.Media.WIDTH, video.getWidth());
                values.put(MediaStore.Video.Media.HEIGHT, video.getHeight());
                break;
            }
        }
        BaseApplication.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
