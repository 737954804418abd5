/*
 * Downloads one image over HttpURLConnection with 10-second connect and read timeouts and decodes
 * it into a Bitmap.
 */
package yong.yunzhichuplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    /**
     * 下载网络图片（在子线程调用）
     */
    public static Bitmap getbitmap(String imageUri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream is = conn.getInputStream();
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } finally {
            // Reached even when getInputStream throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }
}
