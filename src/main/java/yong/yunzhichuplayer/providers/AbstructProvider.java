/*
 * Contract for any source that can return a list of Video objects.
 */
package yong.yunzhichuplayer.providers;

import java.util.List;

import yong.yunzhichuplayer.bean.Video;

/**
 * 视频列表
 */
public interface AbstructProvider {
    List<Video> getList();
}
