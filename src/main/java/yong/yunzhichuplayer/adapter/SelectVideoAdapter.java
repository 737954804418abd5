/*
 * Shows videos in a video_item list for selection, with thumbnail, name, duration, date and a
 * selected marker. setListVideos copies the caller's items into the adapter's list and refreshes.
 * updateItemData sets a Video's selected flag in place, and the marker follows on the next getView
 * because the menu view's selected state is set from that flag on every bind. getData returns the
 * internal list, so callers can read which items are selected.
 */
package yong.yunzhichuplayer.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.ui.view.XCRoundRectImageView;
import yong.yunzhichuplayer.utils.DateUtil;
import yong.yunzhichuplayer.utils.FileSetting;

public class SelectVideoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Video> listVideos;


    public SelectVideoAdapter(final Context context) {
        this.mContext = context;
        this.listVideos = new ArrayList<>();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 获得视频列表的长度
     */
    @Override
    public int getCount() {
        Log.i("@@@@@@@@@@@@@@@@@", "@@@@@@@@@@@@@@@@getCount:" + listVideos.size());
        return listVideos.size();
    }

    /**
     * 获得视频所在listVideos的位置
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * 获得视频所在listVideos的下标
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得当前视频的View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.video_item, null, false);
            viewHolder.img = convertView.findViewById(R.id.video_img);
            viewHolder.title = convertView.findViewById(R.id.video_title);
            viewHolder.menu = convertView.findViewById(R.id.video_menu);
            viewHolder.time = convertView.findViewById(R.id.video_time);
            viewHolder.creatTime = convertView.findViewById(R.id.video_creat_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // With the extension setting on, the name is the title plus the subtype of the MIME type,
        // so title "clip" with "video/mp4" gives "clip.mp4". The MIME type must contain a slash,
        // since index 1 of the split is read.
        if (FileSetting.getShowKzm(mContext)) {
            viewHolder.title.setText(listVideos.get(position).getTitle() + "." + listVideos.get(position).getMimeType().split("/")[1]);
        } else {
            viewHolder.title.setText(listVideos.get(position).getTitle());
        }

        if (FileSetting.getSLVLength(mContext)) {
            viewHolder.time.setVisibility(View.VISIBLE);
        } else {
            viewHolder.time.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(listVideos.get(position).getDate())) {
            viewHolder.creatTime.setText(DateUtil.timeStamp2Date(listVideos.get(position).getDate(), null));
        } else {
            viewHolder.creatTime.setText("");
        }
        // Milliseconds become zero-padded minutes and seconds, so 59000 ms shows "00 : 59" and
        // 600000 ms shows "10 : 00"; hours are folded into the minute count.
        long mimute = listVideos.get(position).getDuration() / 1000 / 60;
        long second = listVideos.get(position).getDuration() / 1000 % 60;
        String timeStr = "";
        if (mimute < 10) {
            timeStr = "0" + mimute;
        } else {
            timeStr = "" + mimute;
        }
        if (second < 10) {
            timeStr = timeStr + " : " + "0" + second;
        } else {
            timeStr = timeStr + " : " + second;
        }

        viewHolder.time.setText(timeStr);

        if (TextUtils.isEmpty(listVideos.get(position).getPath())) {
            viewHolder.img.setImageResource(R.mipmap.deflaut);
        } else {
            Glide.with(mContext).load(Uri.fromFile(new File(listVideos.get(position).getPath())))
                    .centerCrop().into(viewHolder.img);
        }

        // The selected state on the menu view is what marks a row as chosen, and it is reset from
        // the Video on every bind so recycled rows do not keep another item's mark.
        viewHolder.menu.setSelected(listVideos.get(position).isSelected());

        return convertView;
    }


    public List<Video> getData() {
        return this.listVideos;
    }

    /**
     * Only the flag on the Video is changed and no refresh is triggered, so the caller must notify
     * the adapter or redraw the row to see the new marker.
     */
    public void updateItemData(int position, boolean isSelect) {
        listVideos.get(position).setSelected(isSelect);
    }

    /**
     * The list is cleared and refilled, so a list obtained from getData before this call is the
     * same object and now holds the new items.
     */
    public void setListVideos(List<Video> data) {
        listVideos.clear();
        listVideos.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        listVideos.clear();
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public XCRoundRectImageView img;
        public TextView title;
        public ImageView menu;
        public TextView time;
        public TextView creatTime;
    }

}
