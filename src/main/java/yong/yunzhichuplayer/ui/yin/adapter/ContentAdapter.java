/*
 * Binds each Video to an item_content row with its title, a date formatted by DateUtil, a
 * zero-padded minutes and seconds duration, and a thumbnail. BaseQuickAdapter calls convert for
 * each row it binds, and the two constructors differ only in whether an initial list is passed.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.utils.DateUtil;

public class ContentAdapter extends BaseQuickAdapter<Video, BaseViewHolder>
{

    public ContentAdapter()
    {
        super(R.layout.item_content);
    }

    public ContentAdapter(List<Video> data)
    {
        super(R.layout.item_content, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, Video video)
    {
        // Duration is read as milliseconds: 125000 gives min 2 and sec 5, shown as "02 : 05".
        // Minutes do not roll into hours, so 3725000 shows "62 : 05".
        long min = video.getDuration()/1000/60;
        long sec = video.getDuration()/1000%60;
        String min_s = min < 10 ? "0" +min : min + "";
        String sec_s = sec < 10 ? "0" +sec : sec + "";

        holder.setText(R.id.video_title, video.getTitle())
                .setText(R.id.video_creat_time, DateUtil.timeStamp2Date(video.getDate(), null))
                .setText(R.id.video_time,min_s + " : " + sec_s);

        ImageView video_img = holder.getView(R.id.video_img);

        // A null or empty path shows the default mipmap, and any other path is loaded by Glide as
        // a local file Uri.
        if (TextUtils.isEmpty(video.getPath())) {
            video_img.setImageResource(R.mipmap.deflaut);
        }else {
            Glide.with(getContext())
                    .load(Uri.fromFile(new File(video.getPath())))
                    .into(video_img);
        }
    }

}
