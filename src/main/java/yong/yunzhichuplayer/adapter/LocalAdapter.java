/*
 * Fills a video list view from Video records, one shi_pin_item row each, with thumbnail, name,
 * duration and date. setListVideos copies the caller's items into the adapter's own list and clear
 * empties it, each followed by a refresh. getView reads FileSetting on every bind to choose
 * between file name and title and to show or hide the duration. Taps on a row's menu icon go to
 * the registered OnItemViewClickListener with the row position.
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
import yong.yunzhichuplayer.bean.LoadedImage;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.ui.view.XCRoundRectImageView;
import yong.yunzhichuplayer.utils.DateUtil;
import yong.yunzhichuplayer.utils.FileSetting;

public class LocalAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<Video> listVideos;
    private ArrayList<LoadedImage> photos;

    private OnItemViewClickListener listener;

    public void setListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public LocalAdapter(final Context context) {
        this.mContext = context;
        listVideos = new ArrayList<>();
        photos = new ArrayList<LoadedImage>();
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

    public void addPhoto(LoadedImage photo) {
        photos.add(photo);
    }

    /**
     * 获得视频所在listVideos的位置
     */
    @Override
    public Object getItem(int position) {
        // The boxed position is returned, not the Video at that position.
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
        Log.i("@@@@@@@@@@@@@@@@@@@@", "@@@@@@@@@@@@@toString:" + listVideos.get(position).toString());
        // Rows are inflated once and their child views cached in a ViewHolder tag; a recycled
        // convertView reuses that holder, so every field below is set in both branches of each
        // choice to avoid showing a previous row's values.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.shi_pin_item, null, false);
            viewHolder.img = convertView.findViewById(R.id.video_img);
            viewHolder.title = convertView.findViewById(R.id.video_title);
            viewHolder.menu = convertView.findViewById(R.id.video_menu);
            viewHolder.time = convertView.findViewById(R.id.video_time);
            viewHolder.creatTime = convertView.findViewById(R.id.video_creat_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        System.out.println("##############getShowKzm:" + FileSetting.getShowKzm(mContext));
        System.out.println("##############listVideos:" + listVideos.get(position).toString());
        // With the extension setting on, the name is the last path segment, so
        // "/sdcard/Movies/a.mp4" gives "a.mp4"; otherwise the stored title is shown.
        if (FileSetting.getShowKzm(mContext)) {
            String path = listVideos.get(position).getPath();
            viewHolder.title.setText(path.split("/")[path.split("/").length - 1]);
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
        // Duration is in milliseconds and is split into whole minutes and remaining seconds, each
        // zero-padded below 10, so 125000 ms gives 2 and 5, shown as "02 : 05". Minutes are not
        // wrapped into hours, so 4500000 ms shows "75 : 00".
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
        // An empty path shows the default image without calling Glide; otherwise Glide loads the
        // local file center-cropped and falls back to the same default image on error.
        if (TextUtils.isEmpty(listVideos.get(position).getPath())) {
            viewHolder.img.setImageResource(R.mipmap.deflaut);
        } else {
            Glide.with(mContext).load(Uri.fromFile(new File(listVideos.get(position).getPath())))
                    .error(R.mipmap.deflaut)
                    .centerCrop()
                    .into(viewHolder.img);
        }

        // A new click listener is set on each bind so the captured position matches the row's
        // current item. The listener is checked for null at click time, so setListener can be
        // called after the list is shown.
        viewHolder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onViewClick(v, position);
                }
            }
        });
        return convertView;
    }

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

    public interface OnItemViewClickListener {
        void onViewClick(View view, int position);
    }

}
