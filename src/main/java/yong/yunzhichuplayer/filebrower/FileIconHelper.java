/*
 * Picks one file-browser row icon: fixed drawables for folders and other files, or for video files
 * a center-cropped Glide frame loaded from the file, with the video drawable as placeholder and
 * error image.
 */
package yong.yunzhichuplayer.filebrower;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import yong.yunzhichuplayer.R;

/**
 * 文件图标：文件夹、视频缩略图、其他文件
 */
public class FileIconHelper {
    private Context mContext;

    public FileIconHelper(Context context) {
        mContext = context;
    }

    public void setIcon(FileInfo fileInfo, ImageView imageView) {
        if (fileInfo.isDir) {
            // Clearing first cancels any Glide load still pending on this reused view, which could
            // otherwise paint a stale video frame over the folder icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.filebrowser_folder);
        } else if (fileInfo.isVideo()) {
            Glide.with(mContext).load(Uri.fromFile(new File(fileInfo.filePath)))
                    .placeholder(R.drawable.filebrowser_video)
                    .error(R.drawable.filebrowser_video)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.filebrowser_file);
        }
    }
}
