/*
 * Builds a list of Video records from the Android media store, reading the external video table
 * first and then the internal one. Each video row is paired with a thumbnail path looked up in the
 * matching thumbnails table. The Context passed to the constructor supplies every ContentResolver
 * query. getList makes one pass per volume and keeps only rows that pass the duration and
 * file-exists checks, in cursor order.
 */
package yong.yunzhichuplayer.providers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.bean.Video;

/**
 * 视频列表
 */
public class VideoProvider implements AbstructProvider {

    /**
     * May be null; getList then returns an empty list without querying anything.
     */
    private Context context;

    public VideoProvider(Context c) {
        context = c;
    }


    @Override
    public List<Video> getList() {

        // Filled from both volumes, so external videos come before internal ones in the result.
        List<Video> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver resolver = context.getContentResolver();

        // Null projection, selection and sort order give every column of every external video row,
        // in the provider's default order.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                // The id is an int, so the selection is built by concatenation; for example, id 42
                // gives video_id=42.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id;
                Cursor cursorThumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, selection, null, null);
                // Stays empty when the video has no thumbnail row; when several rows match, only
                // the first is used.
                String thumbPath = "";
                if (cursorThumb != null && cursorThumb.moveToFirst()) {
                    thumbPath = cursorThumb.getString(cursorThumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                // Closed for every video, even when no row matched, so no per-row cursor is left
                // open.
                if (cursorThumb != null) {
                    cursorThumb.close();
                }

                // Title and displayName both read DISPLAY_NAME, so the Video receives the same
                // value twice.
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Read with getInt and widened to long; duration and size feed both the filter and
                // the Video constructor.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                // DATE_MODIFIED, WIDTH and HEIGHT are read as strings and passed through without
                // parsing.
                String date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

                String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                Log.i("", "################path:" + path);
                // Any exception here, such as from new File with a null path, is printed and skips
                // only this row.
                try {
                    //过滤视频时长(毫秒)
                    if (duration > 3) {
                        // Reached only when duration is above 3, so 4 passes while 3 or 0 is
                        // dropped; the row is added only if its DATA path names a file that exists
                        // now.
                        if (new File(path).exists()) {
                            list.add(new Video(id, title, album, artist, displayName, mimeType, path, size, duration, thumbPath, date_modified, width, height));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The external cursor is closed before the internal volume is read.
            cursor.close();


            // Runs only when the external query returned a cursor, and repeats the same per-row
            // steps against the internal video and thumbnail tables.
            Cursor cursorin = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, null);
            if (cursorin != null) {
                while (cursorin.moveToNext()) {

                    int id = cursorin.getInt(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id;
                    Cursor cursorThumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI, thumbColumns, selection, null, null);
                    String thumbPath = "";
                    if (cursorThumb.moveToFirst()) {
                        thumbPath = cursorThumb.getString(cursorThumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    cursorThumb.close();
                    System.out.println("#################thumbnails:" + thumbPath);


                    String title = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String album = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                    String artist = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    String displayName = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String mimeType = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String path = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long duration = cursorin.getInt(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursorin.getLong(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String date_modified = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                    String width = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                    String height = cursorin.getString(cursorin.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));

                    try {
                        //过滤视频时长(毫秒)
                        if (duration > 3) {
                            if (new File(path).exists()) {
                                // Internal rows are appended after all external rows, under the
                                // same duration and existence checks.
                                list.add(new Video(id, title, album, artist, displayName, mimeType, path, size, duration, thumbPath, date_modified, width, height));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursorin.close();
            }
        }
        // Empty when there is no context, no cursor, or no row passes the filters.
        return list;
    }
}
