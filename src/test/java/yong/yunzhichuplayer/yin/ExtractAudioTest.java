package yong.yunzhichuplayer.yin;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.ui.yin.SelectYinActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: extract the audio track of a video (MainYinActivity + SelectYinActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExtractAudioTest.HostExtractor.class)
public class ExtractAudioTest {

    /** Like the device's extractor, this one cannot open a file that is not there. */
    @Implements(MediaExtractor.class)
    public static class HostExtractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            if (!new File(path).isFile()) {
                HostExtractor.<RuntimeException>sneaky(new IOException("cannot open " + path));
            }
            super.setDataSource(path);
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void sneaky(Throwable e) throws E {
            throw (E) e;
        }
    }

    private static final byte[] SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8};

    private static File video(String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    /** The row's view once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        TestSupport.waitUntil("row " + position, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the picker's answer back to the extractor screen, as the picker does. */
    private static void pick(MainYinActivity main, String path) {
        main.findViewById(R.id.btnTest).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(asked, 200, new Intent().putExtra("path", path));
    }

    private static MainYinActivity extracted() throws IOException {
        File source = video("DCIM", "clip.mp4");
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getAbsolutePath()), audio, SAMPLES);
        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        pick(main, source.getAbsolutePath());
        main.findViewById(R.id.btnStart).performClick();
        TestSupport.waitUntil("extraction", () -> "音频生成成功".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }

    private static File musicDir(Activity activity) {
        return new File(activity.getExternalFilesDir("Music"), "Music");
    }

    @Test
    public void testIconOpensExtractorOnlyWithStoragePermission() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.activity_mian_file_test).performClick();
        assertEquals("请先同意存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TestSupport.grantStorage();
        home.findViewById(R.id.activity_mian_file_test).performClick();
        assertEquals(MainYinActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatGridStartsOnMp3AndFollowsTheTap() {
        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler);
        String[] shown = new String[grid.getAdapter().getItemCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = text(row(grid, i), R.id.item_name);
        }
        assertArrayEquals(new String[]{"mp3", "wav", "aac", "m4a", "wma", "flac", "ogg", "opus"}, shown);
        assertTrue(row(grid, 0).findViewById(R.id.item_name).isSelected());
        tap(grid, 2);
        assertFalse(row(grid, 0).findViewById(R.id.item_name).isSelected());
        assertTrue(row(grid, 2).findViewById(R.id.item_name).isSelected());
    }

    @Test
    public void pickerShowsFoldersThenVideosAndReturnsThePath() throws IOException {
        TestSupport.grantStorage();
        FakeMediaStore store = FakeMediaStore.install();
        File movie = video("Movies", "a.mp4");
        store.addVideo(movie, 125000);
        store.addVideo(video("Movies", "b.mp4"), 1000);
        store.addVideo(video("Camera", "c.mp4"), 1000);

        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        main.findViewById(R.id.btnTest).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        SelectYinActivity picker = Robolectric.buildActivity(SelectYinActivity.class, asked).setup().get();
        RecyclerView folders = picker.findViewById(R.id.recycler);
        RecyclerView videos = picker.findViewById(R.id.recyclerList);
        TestSupport.waitUntil("folders", () -> folders.getAdapter().getItemCount() == 2);
        int moviesRow = -1;
        for (int i = 0; i < 2; i++) {
            if ("Movies".equals(text(row(folders, i), R.id.menu_item_name))) {
                moviesRow = i;
            }
        }
        assertEquals("2个视频", text(row(folders, moviesRow), R.id.menu_item_count));
        assertEquals("1个视频", text(row(folders, 1 - moviesRow), R.id.menu_item_count));
        tap(folders, moviesRow);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(2, videos.getAdapter().getItemCount());
        picker.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertFalse(picker.isFinishing());

        tap(folders, moviesRow);
        tap(videos, "a".equals(text(row(videos, 0), R.id.video_title)) ? 0 : 1);
        assertTrue(picker.isFinishing());
        assertEquals(200, shadowOf(picker).getResultCode());
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals(movie.getAbsolutePath(), answer.getStringExtra("path"));

        shadowOf(main).receiveResult(asked, 200, answer);
        assertEquals(movie.getAbsolutePath(), ((TextView) main.findViewById(R.id.tvYinPath)).getText().toString());
    }

    @Test
    public void startRefusesWithoutVideoAndNamesBadPath() {
        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        pick(main, new File(Environment.getExternalStorageDirectory(), "gone.mp4").getAbsolutePath());
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("视频资源路径出错", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.btnStart).isEnabled());
        assertFalse(musicDir(main).exists() && musicDir(main).list().length > 0);
    }

    @Test
    public void startWritesTheAudioTrackAndShowsShare() throws IOException {
        MainYinActivity main = extracted();
        File[] out = musicDir(main).listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().matches("\\d+\\.mp3"));
        assertArrayEquals(SAMPLES, Files.readAllBytes(out[0].toPath()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnShare).getVisibility());
        assertTrue(main.findViewById(R.id.btnStart).isEnabled());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws IOException {
        MainYinActivity main = extracted();
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*");
        android.content.pm.ResolveInfo sharer = new android.content.pm.ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "com.example.share.Share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, sharer);

        main.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("yong.yunzhichuplayer.utilcode.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".mp3"));
        assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
