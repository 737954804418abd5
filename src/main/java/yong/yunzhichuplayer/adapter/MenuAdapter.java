/*
 * Lists video folders, one menu_item row per FolderBean, with its name and the number of files it
 * holds. setData stores the caller's list itself rather than a copy, so getData returns that same
 * list and later changes to it appear on the next refresh.
 */
package yong.yunzhichuplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.video.bean.FolderBean;

public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<FolderBean> beans;


    public MenuAdapter(Context context) {
        this.mContext = context;
        this.beans = new ArrayList<>();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<FolderBean> data) {
        this.beans = data;
        notifyDataSetChanged();
    }

    public List<FolderBean> getData() {
        return this.beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得当前界面选项的View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and kept in the tag; recycled rows reuse
        // them, and both text fields are overwritten on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.menu_item, null, false);
            viewHolder.title = convertView.findViewById(R.id.menu_item_name);
            viewHolder.count = convertView.findViewById(R.id.menu_item_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The count text is the size of the folder's file list followed by a label meaning
        // "videos", so a folder with three files gives "3个视频".
        viewHolder.count.setText(beans.get(position).getFileList().size() + "个视频");
        viewHolder.title.setText(beans.get(position).getFolderName());

        return convertView;
    }


    public final class ViewHolder {
        public TextView count;
        public TextView title;
    }

}
