/*
 * Contract for supplying video list views: one method inflates a ViewStub for a scrolling gallery,
 * another inflates a plain video view, each returning an ImageView that onBindViewHolder fills
 * from a FileBean.
 */
package yong.yunzhichuplayer.video.interfaces;

import android.view.ViewStub;
import android.widget.ImageView;

import yong.yunzhichuplayer.video.bean.FileBean;

public interface ViewHolderCreator {

    /**
     * 创建滚动视频ViewHolder
     */
    ImageView inflateGalleryViewStub(ViewStub gallery);

    /**
     * 创建视频ViewHolder
     */
    ImageView inflateViewStub(ViewStub view);

    /**
     * 视频绑定
     */
    void onBindViewHolder(ImageView view, FileBean data);
}
