/*
 * Shows each FolderBean as a menu row with its folder name and its file count, followed by a
 * Chinese "videos" label.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.video.bean.FolderBean;

public class MenuAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder>
{
    public MenuAdapter(List<FolderBean> data)
    {
        super(R.layout.item_menu, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, FolderBean folder)
    {
        // size() is called on getFileList directly, so the list must be non-null, and an empty
        // folder shows 0.
        holder.setText(R.id.menu_item_name, folder.getFolderName())
                .setText(R.id.menu_item_count, folder.getFileList().size() +"个视频");

    }
}
