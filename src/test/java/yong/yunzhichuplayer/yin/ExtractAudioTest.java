package yong.yunzhichuplayer.yin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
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
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.ui.yin.SelectYinActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Extract the audio track of a video (MainYinActivity + SelectYinActivity). */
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
                HostExtractor.<RuntimeException>sneaky(new IOException(path));
            }
            super.setDataSource(path);
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void sneaky(Throwable e) throws E {
            throw (E) e;
        }
    }

    private static final byte[] SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8};

    public static File video(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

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

    private static MainYinActivity pick(String path) {
        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        main.findViewById(R.id.btnTest).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 200, new Intent().putExtra("path", path));
        return main;
    }

    private static MainYinActivity extracted() throws IOException {
        File source = video("DCIM/clip.mp4");
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getAbsolutePath()), audio, SAMPLES);
        MainYinActivity main = pick(source.getAbsolutePath());
        main.findViewById(R.id.btnStart).performClick();
        TestSupport.waitUntil("extraction", () -> "音频生成成功".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }

    @Test
    public void testIconOpensExtractorOnlyWithStoragePermission() {
        MainActivity home = TestSupport.openMain();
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
        RecyclerView grid = Robolectric.buildActivity(MainYinActivity.class).setup().get().findViewById(R.id.recycler);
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
        File movie = video("Movies/a.mp4");
        store.addVideo(movie, 125000);
        store.addVideo(video("Movies/b.mp4"), 1000);
        store.addVideo(video("Camera/c.mp4"), 1000);

        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        main.findViewById(R.id.btnTest).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        SelectYinActivity picker = Robolectric.buildActivity(SelectYinActivity.class, asked).setup().get();
        RecyclerView folders = picker.findViewById(R.id.recycler);
        RecyclerView videos = picker.findViewById(R.id.recyclerList);
        TestSupport.waitUntil("folders", () -> folders.getAdapter().getItemCount() == 2);
        int movies = "Movies".equals(text(row(folders, 0), R.id.menu_item_name)) ? 0 : 1;
        assertEquals("2个视频", text(row(folders, movies), R.id.menu_item_count));
        tap(folders, movies);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(2, videos.getAdapter().getItemCount());
        picker.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());

        tap(folders, movies);
        tap(videos, "a".equals(text(row(videos, 0), R.id.video_title)) ? 0 : 1);
        assertTrue(picker.isFinishing());
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(asked, 200, shadowOf(picker).getResultIntent());
        assertEquals(movie.getAbsolutePath(), ((TextView) main.findViewById(R.id.tvYinPath)).getText().toString());
    }

    @Test
    public void startRefusesWithoutVideoAndNamesABadPath() {
        MainYinActivity main = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        main = pick(new File(Environment.getExternalStorageDirectory(), "gone.mp4").getAbsolutePath());
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("视频资源路径出错", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.btnStart).isEnabled());
    }

    @Test
    public void startWritesTheAudioTrackIntoTheMusicFolder() throws IOException {
        MainYinActivity main = extracted();
        File[] out = new File(main.getExternalFilesDir("Music"), "Music").listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().matches("\\d+\\.mp3"));
        assertArrayEquals(SAMPLES, Files.readAllBytes(out[0].toPath()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnShare).getVisibility());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws Exception {
        TestSupport.forgetFileProviderRoots();
        MainYinActivity main = extracted();
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "com.example.share.Share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), sharer);

        main.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://yong.yunzhichuplayer.utilcode.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".mp3"));
        assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
