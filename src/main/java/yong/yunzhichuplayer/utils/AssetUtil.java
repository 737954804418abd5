/*
 * Reads a whole asset file into memory through a 4 KB buffer and decodes the bytes as UTF-8.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件（UTF-8）。
 */
public class AssetUtil {

    /**
     * 读不到时返回空字符串。
     */
    public static String getString(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a missing file, yields an empty string, the same result
            // as an empty file.
            return "";
        }
    }
}
