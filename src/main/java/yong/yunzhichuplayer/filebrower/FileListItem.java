/*
 * Row view for the file browser: bind fills name, size or item count, modification date and icon
 * from one FileInfo, and sends a tap on the row to the hub. The layout must already contain these
 * children, since bind looks them up by id on every call.
 */
package yong.yunzhichuplayer.filebrower;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.utils.DateUtil;

/**
 * file_browse_item 的根布局：图标、名称、大小(或文件夹项数)和日期
 */
public class FileListItem extends LinearLayout {

    public FileListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(final FileInfo fileInfo, final FileViewInteractionHub hub, FileIconHelper fileIcon) {
        ((TextView) findViewById(R.id.file_name)).setText(fileInfo.fileName);
        ((TextView) findViewById(R.id.file_size)).setText(fileInfo.isDir
                ? fileInfo.count + "项"
                : Formatter.formatFileSize(getContext(), fileInfo.fileSize));
        ((TextView) findViewById(R.id.modified_time)).setText(
                DateUtil.timeStamp2Date(String.valueOf(fileInfo.modifiedDate / 1000), null));
        fileIcon.setIcon(fileInfo, (ImageView) findViewById(R.id.file_image));
        // 行点击交给hub：文件夹进入，视频播放
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hub.onListItemClick(fileInfo);
            }
        });
    }
}
