/*
 * In-memory ContentProvider that install registers under the "media" authority, so the app's
 * MediaStore queries read rows the test added with addVideo. Rows are ContentValues kept in
 * insertion order with ids counting up from 1 and never reused, and each data operation is
 * synchronized because loaders query from background threads while tests insert from the main
 * thread.
 */
package yong.yunzhichuplayer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The media store for tests: one table of external videos, over files the test makes.
 * Selections of the form "col=?" joined by AND are honoured; other URIs answer empty.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Used when a query passes a null projection, as MediaLoader does.
     */
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "album", "artist", "mime_type",
            "duration", "_size", "date_added", "date_modified", "width", "height", "resolution", "bucket_id",
            "bucket_display_name"};
    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    public void addVideo(File file, long durationMs) {
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        // The title drops only the last extension: "clip.v2.mp4" gives "clip.v2", and a name
        // without a dot is kept whole.
        v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("album", parent.getName());
        v.put("artist", "<unknown>");
        v.put("mime_type", "video/mp4");
        v.put("duration", durationMs);
        v.put("_size", file.length());
        // lastModified is in milliseconds; dividing by 1000 stores seconds, so 5000 becomes 5.
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("width", 1280);
        v.put("height", 720);
        v.put("resolution", "1280x720");
        // bucket_id hashes the lower-cased parent path, so rows in the same folder share it.
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase().hashCode());
        v.put("bucket_display_name", parent.getName());
        insert(null, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean isVideoTable(Uri uri) {
        return uri == null || (uri.getPath().startsWith("/external/") && uri.getPath().contains("/video/media"));
    }

    private boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        // Only equality is understood: each AND-separated part becomes a column name once = and ?
        // are blanked, and is compared as a string to the argument at the same position, so a Long
        // _id of 3 matches "3" and a missing column reads "null".
        String[] parts = selection.split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            String column = parts[i].replace("=", " ").replace("?", " ").trim();
            if (!String.valueOf(row.get(column)).equals(args[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // sortOrder is not applied, so rows come back in insertion order, and requested columns a
        // row lacks yield null cells.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!isVideoTable(uri)) {
            return cursor;
        }
        for (ContentValues row : rows) {
            if (matches(row, selection, args)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        rows.add(row);
        return ContentUris.withAppendedId(uri == null ? Uri.parse("content://media/external/video/media") : uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        int before = rows.size();
        // An id at the end of the URI names one row
        String id = uri == null ? "" : uri.getLastPathSegment();
        // When the last segment is all digits, only that _id is removed; for the base URI the
        // segment "media" is not digits, so every row matching the selection goes.
        rows.removeIf(row -> isVideoTable(uri) && matches(row, selection, args)
                && (!id.matches("\\d+") || id.equals(String.valueOf(row.get("_id")))));
        return before - rows.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = 0;
        for (ContentValues row : rows) {
            if (isVideoTable(uri) && matches(row, selection, args)) {
                // Matching rows are overwritten key by key; unlike delete, an id at the URI's end
                // is not consulted.
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
