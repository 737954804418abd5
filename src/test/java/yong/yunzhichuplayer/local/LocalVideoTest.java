/*
 * Exercises the local video screen of MainActivity against FakeMediaStore rows that point at real
 * files in external storage. setUp starts the test server, grants storage, installs the store and
 * registers three videos with fixed durations and one shared modification time, so formatted
 * durations and dates can be asserted exactly. Loading runs asynchronously, so the helpers poll
 * with TestSupport.waitUntil: start() waits until the folder list has rows, and open() clicks a
 * folder and waits until the video list reaches an expected count. Rows are usually inflated from
 * the adapter, the row-menu helper uses laid-out children instead, and popups are read through the
 * latest PopupWindow.
 */
package yong.yunzhichuplayer.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;
import yong.yunzhichuplayer.utils.FileSetting;

/**
 * 本地视频：文件夹列表、文件夹内视频、刷新、搜索、行菜单、播放、文件设置
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {
    private FakeMediaStore store;
    private File clip, holiday, camera;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.grantStorage();
        store = FakeMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the constant; the time set here shows as
        // "2020-01-02 03:04:05" in the rows and the details popup.
        c.set(2020, Calendar.JANUARY, 2, 3, 4, 5);
        // Durations are in milliseconds: 65000 is 65 s, shown as "01 : 05", and 754000 is 12 min
        // 34 s.
        clip = video(root, "Movies/clip.mp4", 65000, c.getTimeInMillis());
        holiday = video(root, "Movies/holiday.mp4", 754000, c.getTimeInMillis());
        camera = video(root, "Camera/cam.mp4", 5000, c.getTimeInMillis());
    }

    /**
     * Writes a 64-byte file, which the details popup shows as "大小：64(byte)", stamps its
     * modification time, then registers it in the store with the given duration.
     */
    private File video(File root, String path, long duration, long time) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        f.setLastModified(time);
        store.addVideo(f, duration);
        return f;
    }

    private static MainActivity start() {
        MainActivity a = TestSupport.openMain();
        // The adapter stays null until the first load finishes, so it is checked for null before
        // its rows are counted.
        TestSupport.waitUntil("folders", () -> menu(a).getAdapter() != null && menu(a).getAdapter().getCount() > 0);
        return a;
    }

    private static ListView menu(MainActivity a) {
        return a.findViewById(R.id.fragment_ben_di_menu);
    }

    private static ListView videos(MainActivity a) {
        return a.findViewById(R.id.fragment_ben_di_listview);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Returns the folder's position by its displayed name, or -1 when no row has that name.
     */
    private static int folder(MainActivity a, String name) {
        for (int i = 0; i < menu(a).getAdapter().getCount(); i++) {
            if (text(row(menu(a), i), R.id.menu_item_name).equals(name)) return i;
        }
        return -1;
    }

    /**
     * The inflated row and its index serve as the view, position and id of the click; the wait
     * then times out if the folder never reaches the expected count.
     */
    private static void open(MainActivity a, String name, int count) {
        int i = folder(a, name);
        menu(a).performItemClick(row(menu(a), i), i, i);
        TestSupport.waitUntil("videos of " + name, () -> videos(a).getAdapter().getCount() == count);
    }

    /**
     * Titles are matched exactly; with default settings rows show "clip" without the extension,
     * while the settings test looks for "clip.mp4".
     */
    private static int rowOf(MainActivity a, String title) {
        for (int i = 0; i < videos(a).getAdapter().getCount(); i++) {
            if (text(row(videos(a), i), R.id.video_title).equals(title)) return i;
        }
        return -1;
    }

    /**
     * Reads from the most recently shown popup and fails at once if that popup is no longer
     * showing.
     */
    private static View popupView(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(id);
    }

    @Test
    public void folderListShowsVideoFoldersWithCounts() {
        // The store gets a row for Old/gone.mp4 but no file is written, and the test expects only
        // Movies and Camera, so a folder whose only video file is missing is not listed.
        File gone = new File(Environment.getExternalStorageDirectory(), "Old/gone.mp4");
        store.addVideo(gone, 3000); // 媒体库里还有记录，文件已不存在
        MainActivity a = start();
        assertEquals(2, menu(a).getAdapter().getCount());
        assertEquals("2个视频", text(row(menu(a), folder(a, "Movies")), R.id.menu_item_count));
        assertEquals("1个视频", text(row(menu(a), folder(a, "Camera")), R.id.menu_item_count));
        assertEquals(-1, folder(a, "Old"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fragment_ben_di_no).getVisibility());
    }

    @Test
    public void noVideosShowsPlaceholder() {
        // Deleting with a null selection removes every row, so the screen has no folder to show.
        store.delete(null, null, null);
        MainActivity a = TestSupport.openMain();
        TestSupport.waitUntil("placeholder", () -> a.findViewById(R.id.fragment_ben_di_no).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fragment_ben_di_refreshLayout).getVisibility());
    }

    @Test
    public void folderShowsItsVideosAndBackReturns() {
        MainActivity a = start();
        open(a, "Movies", 2);
        TextView title = a.findViewById(R.id.activity_main_title);
        assertEquals("Movies", title.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_main_setting_back).getVisibility());
        View r = row(videos(a), rowOf(a, "clip"));
        // Minutes and seconds are zero-padded and separated by a colon with spaces around it.
        assertEquals("01 : 05", text(r, R.id.video_time));
        assertEquals("2020-01-02 03:04:05", text(r, R.id.video_creat_time));
        assertNotNull(r.findViewById(R.id.video_img));

        // Back shows the folder menu again, resets the title to "文件夹" and hides the video
        // container.
        a.findViewById(R.id.activity_main_setting_back).performClick();
        assertEquals("文件夹", title.getText().toString());
        assertEquals(View.VISIBLE, menu(a).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fragment_ben_di_listview_video).getVisibility());
    }

    @Test
    public void refreshSpinsAndReloadsFolders() throws Exception {
        MainActivity a = start();
        // This video is added after the first load, so the Music folder appears only if refresh
        // queries the store again.
        video(Environment.getExternalStorageDirectory(), "Music/song.mp4", 9000, System.currentTimeMillis());
        View refresh = a.findViewById(R.id.activity_main_refresh);
        refresh.performClick();
        // The refresh view animates while loading; once the new folder appears, 200 ms of main
        // looper time is enough for the animation to be removed.
        assertNotNull(refresh.getAnimation());
        TestSupport.waitUntil("new folder", () -> folder(a, "Music") >= 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(refresh.getAnimation());
    }

    @Test
    public void searchKeepsMatchingTitlesAndBackRestores() {
        MainActivity a = start();
        open(a, "Movies", 2);
        // Opening search shows the edit area and hides the non-search bar.
        a.findViewById(R.id.activity_mian_no_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_mian_edit_all).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_mian_edit_no_all).getVisibility());

        EditText edit = a.findViewById(R.id.activity_mian_edit);
        edit.setText("holi");
        // The keyboard search action and the search button both filter the open folder's videos by
        // a title substring: "holi" keeps only holiday.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil("filtered", () -> videos(a).getAdapter().getCount() == 1);
        assertEquals(0, rowOf(a, "holiday"));

        // Text made only of spaces is rejected with a toast, and no search runs.
        edit.setText("  ");
        a.findViewById(R.id.activity_mian_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.setText("clip");
        a.findViewById(R.id.activity_mian_search).performClick();
        TestSupport.waitUntil("button search", () -> videos(a).getAdapter().getCount() == 1 && rowOf(a, "clip") == 0);

        // Leaving search brings back the folder's full list of two and hides the edit area.
        a.findViewById(R.id.activity_mian_return_back).performClick();
        TestSupport.waitUntil("restored", () -> videos(a).getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_mian_edit_all).getVisibility());
    }

    @Test
    public void recreatedScreenStillSearchesAFolder() {
        TestSupport.leaveMains();
        // Built through its own controller rather than start() so the screen can be recreated here
        // and torn down at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        MainActivity a = screen.get();
        TestSupport.waitUntil("folders", () -> menu(a).getAdapter() != null && menu(a).getAdapter().getCount() > 0);
        open(a, "Movies", 2);
        a.findViewById(R.id.activity_mian_no_search).performClick();
        ((EditText) a.findViewById(R.id.activity_mian_edit)).setText("clip");
        a.findViewById(R.id.activity_mian_search).performClick();
        TestSupport.waitUntil("searched", () -> videos(a).getAdapter().getCount() == 1 && rowOf(a, "clip") == 0);
        screen.pause().stop().destroy();
    }

    /** 打开第 title 行的菜单，点其中的 action */
    private static void rowMenu(MainActivity a, String title, int action) {
        // Running 100 ms of main looper work lets the list lay out, since getChildAt only returns
        // attached rows; the adapter index is used as the child index, which matches while the
        // list is scrolled to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View r = videos(a).getChildAt(rowOf(a, title));
        r.findViewById(R.id.video_menu).performClick();
        popupView(action).performClick();
    }

    @Test
    public void rowMenuCopiesDeletesDetailsAndSends() throws Exception {
        TestSupport.forgetFileProviderRoots();
        MainActivity a = start();
        open(a, "Movies", 2);

        // Each call opens a fresh row menu; the copy action puts the file's absolute path on the
        // clipboard.
        rowMenu(a, "clip", R.id.pop_window_copy_path);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(clip.getAbsolutePath(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The pop_window_rename item opens the details popup, as the path, size, resolution, title
        // and date assertions below show.
        rowMenu(a, "clip", R.id.pop_window_rename);
        assertEquals("路径：" + clip.getAbsolutePath(), ((TextView) popupView(R.id.pop_window_detail_path)).getText().toString());
        assertEquals("大小：64(byte)", ((TextView) popupView(R.id.pop_window_detail_size)).getText().toString());
        assertEquals("分辨率：1280*720", ((TextView) popupView(R.id.pop_window_detail_screen)).getText().toString());
        assertEquals("标题：clip", ((TextView) popupView(R.id.pop_window_detail_title)).getText().toString());
        assertEquals("日期：2020-01-02 03:04:05", ((TextView) popupView(R.id.pop_window_detail_date)).getText().toString());
        // The details popup is dismissed so the next row menu is the latest popup that popupView
        // reads.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        rowMenu(a, "clip", R.id.pop_window_send);
        // The send action wraps an ACTION_SEND intent in a chooser, and its stream is a content
        // Uri under the app's file provider authority.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("yong.yunzhichuplayer.utilcode.fileprovider", uri.getAuthority());

        // Cancel in the delete popup keeps the file; the second menu's confirm removes it from
        // disk.
        rowMenu(a, "holiday", R.id.pop_window_delete);
        popupView(R.id.pop_delete_cancle).performClick();
        assertTrue(holiday.exists());
        rowMenu(a, "holiday", R.id.pop_window_delete);
        popupView(R.id.pop_delete_confirm).performClick();
        assertFalse(holiday.exists());
        // 删掉的行离开列表和媒体库，其他行留下
        TestSupport.waitUntil("row gone", () -> videos(a).getAdapter().getCount() == 1 && rowOf(a, "holiday") < 0);
        // The store held three videos before the delete, clip, holiday and cam, so two left means
        // only holiday's row was removed.
        assertEquals(2, store.query(null, null, null, null, null).getCount());
    }

    @Test
    public void tapOnVideoPlaysItsPathWithTitle() {
        MainActivity a = start();
        open(a, "Camera", 1);
        // Camera holds only cam.mp4, so position 0 is that video.
        videos(a).performItemClick(row(videos(a), 0), 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is run in a real VideoPlayerActivity to check that the path reaches
        // the VideoView and the file name appears as text.
        VideoPlayerActivity p = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView vv = findVideoView(p.findViewById(R.id.superVodPlayerView));
        assertEquals(camera.getAbsolutePath(), shadowOf(vv).getVideoPath());
        assertTrue(hasText(p.findViewById(R.id.superVodPlayerView), "cam.mp4"));
    }

    @Test
    public void playerWithoutUrlCloses() {
        // With no "url" extra the player finishes as soon as it starts.
        VideoPlayerActivity p = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent()).setup().get();
        assertTrue(p.isFinishing());
    }

    /**
     * Depth-first search that returns the first VideoView at or under v, or null when there is
     * none.
     */
    private static VideoView findVideoView(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                VideoView found = findVideoView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first check for any TextView at or under v whose text contains s.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    @Test
    public void fileSettingsSaveOnConfirmRestoreOnCancelAndRowsFollow() {
        MainActivity a = start();
        Context ctx = RuntimeEnvironment.getApplication();
        // The settings popup's switches are read by id; cancel must put them back to their saved
        // state without storing anything.
        a.findViewById(R.id.activity_mian_file_setting).performClick();
        Switch kzm = (Switch) popupView(R.id.popwindow_file_setting_show_kzm);
        Switch length = (Switch) popupView(R.id.popwindow_file_setting_slt_length);
        kzm.setChecked(true);
        length.setChecked(false);
        popupView(R.id.popwindow_file_setting_cancle).performClick();
        // After cancel the switches show the saved values again: kzm off, length on.
        assertFalse(kzm.isChecked());
        assertTrue(length.isChecked());
        assertFalse(FileSetting.getShowKzm(ctx));

        a.findViewById(R.id.activity_mian_file_setting).performClick();
        kzm.setChecked(true);
        length.setChecked(false);
        // Confirm stores both flags at once, as the two reads of FileSetting show.
        popupView(R.id.popwindow_file_setting_confirm).performClick();
        assertTrue(FileSetting.getShowKzm(ctx));
        assertFalse(FileSetting.getSLVLength(ctx));

        // After confirm the screen shows the folder list again, so the test waits for it before
        // reopening Movies.
        TestSupport.waitUntil("folders again", () -> menu(a).getVisibility() == View.VISIBLE && folder(a, "Movies") >= 0);
        open(a, "Movies", 2);
        // With kzm on, titles include the extension, and with length off each row's duration view
        // is invisible.
        View r = row(videos(a), rowOf(a, "clip.mp4"));
        assertEquals(View.INVISIBLE, r.findViewById(R.id.video_time).getVisibility());
    }
}
