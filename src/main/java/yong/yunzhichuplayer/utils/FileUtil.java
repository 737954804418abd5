/*
 * Makes sure a folder named private exists under the app's external files directory, or under
 * internal storage when there is none, and returns that folder.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 私密视频目录
 */
public class FileUtil {

    /**
     * 创建应用的私密目录（外部存储的应用目录下，无外部存储时用内部目录），
     * 并放一个 .nomedia 文件，让媒体库不扫描里面的视频
     *
     * @return 私密目录
     */
    public static File creatNewFile(Context context) throws IOException {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "private");
        // An existing folder is reused; a missing folder that cannot be created makes the call
        // throw.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("创建目录失败：" + dir.getAbsolutePath());
        }
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            nomedia.createNewFile();
        }
        return dir;
    }
}
