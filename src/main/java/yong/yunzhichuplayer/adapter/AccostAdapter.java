/*
 * Shows accost entries in a RecyclerView, each row with a title, a summary text and a copy button.
 * setData replaces the adapter's own list with the caller's items and triggers a full rebind.
 * onBindViewHolder then reads the item at the bound position and wires the copy button, which puts
 * the shown summary, trimmed, on the system clipboard and shows a toast. getData hands back the
 * adapter's internal list, so edits to it change what the list shows after the next refresh.
 */
package yong.yunzhichuplayer.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.AccostBean;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.utils.ToastUtil;

public class AccostAdapter extends RecyclerView.Adapter<AccostAdapter.ContentRecycleViewHolder> {
    private List<AccostBean.ListBean> beans;
    private Context mContext;
    private OnItemOnLongclickLisenter lisenter;

    public AccostAdapter(Context mContext) {
        this.mContext = mContext;
        beans = new ArrayList<>();
    }

    /**
     * The list is cleared and refilled rather than replaced, so the reference returned by getData
     * stays the same object across calls. Passing null makes addAll throw after the old items are
     * already gone.
     */
    public void setData(List<AccostBean.ListBean> data) {
        this.beans.clear();
        this.beans.addAll(data);
        notifyDataSetChanged();
    }

    public List<AccostBean.ListBean> getData() {
        return this.beans;
    }

    public void setLisenter(OnItemOnLongclickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_accost, parent, false);
        ContentRecycleViewHolder holder = new ContentRecycleViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ContentRecycleViewHolder contentRecycleViewHolder, final int position) {
        contentRecycleViewHolder.title.setText(beans.get(position).getTitle());
        contentRecycleViewHolder.content.setText(beans.get(position).getSummary());
        // The listener reads the text from the row's TextView at click time rather than from
        // beans, so it copies whatever this recycled holder currently shows.
        contentRecycleViewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(contentRecycleViewHolder.content.getText().toString(), BaseApplication.getInstance());
                ToastUtil.getToast(BaseApplication.getInstance(), "复制成功").show();
            }
        });
    }

    /**
     * The click handler passes the application context here; trim removes leading and trailing
     * whitespace before the text is set on the clipboard.
     */
    private void copy(String text, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());
    }

    @Override
    public int getItemCount() {
        Log.i("##############", "#############getItemCount:" + beans.size());
        return beans.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView count;
        private TextView tvCopy;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.adapter_accost_cj);
            content = itemView.findViewById(R.id.adapter_accost_content);
            tvCopy = itemView.findViewById(R.id.adapter_accost_copy);

        }

    }

    public interface OnItemOnLongclickLisenter {
        void itemOnLongclick(View view, int position);
    }

}
