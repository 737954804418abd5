/*
 * Static actions on one video file: copying its path to the clipboard with a toast, deleting it,
 * or sending it to another app through a chooser.
 */
package yong.yunzhichuplayer.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件操作：复制路径、删除、发送
 */
public class FileUtils {

    /**
     * 把文件路径复制到剪贴板
     */
    public static void onOperationCopy(Context context, String path) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("path", path));
        Toast.makeText(context, "路径已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除文件，返回是否删除成功
     */
    public static boolean onOperationDelete(File file) {
        // A missing file returns false without any attempt to delete it.
        return file.exists() && file.delete();
    }

    /**
     * 通过 FileProvider 把文件分享给其他应用
     */
    public static void onOperationSend(Context context, File file) {
        // getUriForFile needs a FileProvider declared with this authority whose paths include the
        // file; otherwise it throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".utilcode.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "发送到"));
    }
}
