/*
 * Lists strings as tip rows and marks the row whose text equals tipCurrent as selected.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import yong.yunzhichuplayer.R;

public class TipAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{
    /**
     * Compared with equals in convert, so it must never be null.
     */
    private String tipCurrent;


    public TipAdapter(List<String> data, String tipCurrent)
    {
        super(R.layout.item_tip, data);
        this.tipCurrent = tipCurrent;
    }


    @Override
    protected void convert(BaseViewHolder holder, String media)
    {
        TextView tv_name = holder.getView(R.id.item_name);
        tv_name.setText(media);
        tv_name.setSelected(tipCurrent.equals(media));
    }

    /**
     * Only stores the value, so rows already bound keep their old selected state until the adapter
     * rebinds them.
     */
    public void setTipCurrent(String tipCurrent)
    {
        this.tipCurrent = tipCurrent;
    }
}
