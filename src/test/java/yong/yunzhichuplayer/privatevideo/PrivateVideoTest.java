/*
 * Robolectric tests of PrivateVideoActivity: the two-step PIN setup and later PIN entry, moving
 * videos out of the media gallery into the app's private folder and back, playing and deleting
 * them, and the login or membership prompt that covers the screen. setUp grants storage and
 * installs a FakeMediaStore; video writes real files under external storage and registers them
 * there, so galleryPaths, which runs MediaLoader to completion, shows what the gallery sees. Most
 * cases call loginAsMember first, and tearDown resets the static Constant.isMember so later tests
 * start as non-members. Adding goes through a real SelectVideoActivity whose result is handed back
 * to the private screen.
 */
package yong.yunzhichuplayer.privatevideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.ui.PrivateVideoActivity;
import yong.yunzhichuplayer.ui.SelectVideoActivity;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private videos screen, opened as the drawer item 私密视频 opens it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateVideoTest {
    private Application app;
    /**
     * A fresh store per test, filled by video.
     */
    private FakeMediaStore media;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantStorage();
        media = FakeMediaStore.install();
    }

    @After
    public void tearDown() {
        // isMember is a static flag and would otherwise carry membership into the next test.
        Constant.isMember = false;
    }

    private void loginAsMember() {
        // The saved token stands for being logged in and the static flag for membership;
        // memberPromptCoversScreenUntilLoggedInMember shows that both are needed before no prompt
        // covers the list.
        SharedPreferencesUtils.saveStringData(app, Constant.NETTOKEN, "test-token");
        Constant.isMember = true;
    }

    private PrivateVideoActivity open() {
        return Robolectric.buildActivity(PrivateVideoActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The screen reacts to the text change on its own, with no button pressed; each call replaces
     * the previous entry.
     */
    private static void type(Activity a, String pin) {
        ((TextView) a.findViewById(R.id.activity_private_video_pwd)).setText(pin);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.activity_private_video_videos);
    }

    /** First visit: sets PIN 1234 and confirms it, so the list shows. */
    private PrivateVideoActivity openUnlocked() {
        PrivateVideoActivity a = open();
        // Valid only on the first visit in a test, because the PIN is kept and later opens ask for
        // it instead of setting it.
        type(a, "1234");
        type(a, "1234");
        assertEquals(View.VISIBLE, list(a).getVisibility());
        return a;
    }

    private File video(String name) throws IOException {
        // Files sit under Movies so they share one gallery folder; writing the name as content
        // keeps each file non-empty and distinct.
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), name.getBytes());
        // Registering the file in the fake store is what makes MediaLoader list it.
        media.addVideo(f, 60000);
        return f;
    }

    /** 添加: picks the given rows in SelectVideoActivity, confirms, and hands its result back. */
    private void add(PrivateVideoActivity a, int... rows) {
        a.findViewById(R.id.activity_private_video_add).performClick();
        // The private screen must start the picker for a result; its request Intent is reused
        // below to deliver the answer.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectVideoActivity s = Robolectric.buildActivity(SelectVideoActivity.class, started.intent).setup().get();
        ListView l = s.findViewById(R.id.activity_select_video_list);
        for (int row : rows) {
            // Rows are clicked in the order given; the positions index the picker's adapter.
            l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        }
        s.findViewById(R.id.activity_select_video_confirm).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // Intent are handed back by hand.
        shadowOf(a).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static List<String> rowTitles(Activity a) {
        ListView l = list(a);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter and its title read, so the check
            // follows the adapter's data rather than what is laid out on screen.
            titles.add(text(l.getAdapter().getView(i, null, l), R.id.video_title));
        }
        return titles;
    }

    /** Paths in the gallery's folder list (MediaLoader over the media store). */
    private static List<String> galleryPaths(FragmentActivity a) {
        List<String> paths = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final.
        boolean[] done = {false};
        MediaLoader loader = new MediaLoader();
        loader.onCreate(a, new MediaLoader.MediaCallBack() {
            @Override
            public void onLoadFinished(ArrayList<FileBean> files, ArrayList<FolderBean> folders) {
                // The folders are flattened into one list of file paths.
                for (FolderBean folder : folders) {
                    for (FileBean file : folder.getFileList()) {
                        paths.add(file.getPath());
                    }
                }
                done[0] = true;
            }

            @Override
            public void onLoaderReset() {
            }
        });
        loader.loadMedia();
        // The loader reports asynchronously; waiting on done makes the returned list complete.
        TestSupport.waitUntil("folder list", () -> done[0]);
        // Destroyed before returning, so no loader outlives the call.
        loader.onDestroy();
        return paths;
    }

    private View menu(Activity a, int row) {
        ListView l = list(a);
        l.getAdapter().getView(row, null, l).findViewById(R.id.video_menu).performClick();
        // The popup is the application's most recent one, and it must be showing for its buttons
        // to be used.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    @Test
    public void firstVisitSetsPinInTwoStepsAndResetStartsOver() {
        loginAsMember();
        PrivateVideoActivity a = open();
        View reset = a.findViewById(R.id.activity_private_video_pwd_reset);
        assertEquals("请设置密码", text(a.getWindow().getDecorView(), R.id.activity_private_video_pwd_title));
        // The reset link is shown only while the PIN is being set; a later visit hides it.
        assertEquals(View.VISIBLE, reset.getVisibility());
        type(a, "1234");
        assertEquals("再次确认密码", text(a.getWindow().getDecorView(), R.id.activity_private_video_pwd_title));
        // A mismatched confirmation toasts and keeps the list hidden.
        type(a, "4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, list(a).getVisibility());

        // Reset returns to the first step, and a matching pair of 5678 then unlocks the list and
        // hides the PIN panel.
        reset.performClick();
        assertEquals("请设置密码", text(a.getWindow().getDecorView(), R.id.activity_private_video_pwd_title));
        type(a, "5678");
        type(a, "5678");
        assertEquals(View.VISIBLE, list(a).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_private_video_pwd_all).getVisibility());
    }

    @Test
    public void laterVisitAsksPinAndRejectsWrongOne() {
        loginAsMember();
        openUnlocked();
        // A second open in the same test sees the PIN saved by openUnlocked.
        PrivateVideoActivity a = open();
        assertEquals("请输入PIN码", text(a.getWindow().getDecorView(), R.id.activity_private_video_pwd_title));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_private_video_pwd_reset).getVisibility());
        type(a, "0000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong PIN clears the field, so the next try starts empty.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.activity_private_video_pwd));
        assertEquals(View.INVISIBLE, list(a).getVisibility());
        type(a, "1234");
        assertEquals(View.VISIBLE, list(a).getVisibility());
    }

    @Test
    public void addedVideosLeaveGalleryAndShowInPrivateList() throws IOException {
        loginAsMember();
        File a = video("a.mp4");
        File b = video("b.mp4");
        PrivateVideoActivity act = openUnlocked();
        // Row 0 picks a.mp4, as the checks below show: a's file and gallery entry go while b
        // stays.
        add(act, 0);
        assertFalse(a.exists());
        assertEquals(Collections.singletonList(b.getAbsolutePath()), galleryPaths(act));
        assertEquals(Collections.singletonList("a.mp4"), rowTitles(act));
        // Moved files land in the private folder under the app's external files dir, which must
        // hold a .nomedia marker.
        File hidden = new File(app.getExternalFilesDir(null), "private");
        assertTrue(new File(hidden, ".nomedia").exists());
    }

    @Test
    public void tappingPrivateVideoPlaysItsPrivateFile() throws IOException {
        loginAsMember();
        File a = video("a.mp4");
        PrivateVideoActivity act = openUnlocked();
        add(act, 0);
        ListView l = list(act);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The url extra is a file path; it must point into the private folder, while the original
        // path stays gone.
        File played = new File(play.getStringExtra("url"));
        assertTrue(played.exists());
        assertEquals(new File(app.getExternalFilesDir(null), "private"), played.getParentFile());
        assertFalse(a.exists());
    }

    @Test
    public void rowMenuUnlocksDeletesAndCancels() throws IOException {
        loginAsMember();
        File a = video("a.mp4");
        File b = video("b.mp4");
        File c = video("c.mp4");
        PrivateVideoActivity act = openUnlocked();
        // All three rows are added, so the gallery ends up empty.
        add(act, 0, 1, 2);
        assertEquals(Collections.emptyList(), galleryPaths(act));

        // Unlock restores a at its original path and in the gallery and drops it from the list,
        // leaving b at row 0.
        menu(act, 0).findViewById(R.id.popwindow_private_video_unlock).performClick();
        assertTrue(a.exists());
        assertEquals(Collections.singletonList(a.getAbsolutePath()), galleryPaths(act));
        assertEquals(Arrays.asList("b.mp4", "c.mp4"), rowTitles(act));

        // Delete on row 0 removes b from the list and from disk without putting it back in the
        // gallery.
        menu(act, 0).findViewById(R.id.popwindow_private_video_delete).performClick();
        assertEquals(Collections.singletonList("c.mp4"), rowTitles(act));
        assertFalse(b.exists());

        View cancel = menu(act, 0).findViewById(R.id.popwindow_private_video_out);
        cancel.performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(Collections.singletonList("c.mp4"), rowTitles(act));

        // The list is kept: a later visit shows the same entry.
        PrivateVideoActivity again = open();
        // Only one entry is typed, since the PIN is already set.
        type(again, "1234");
        assertEquals(Collections.singletonList("c.mp4"), rowTitles(again));
    }

    private PopupWindow promptOf(Activity a) {
        // The popup must be showing, belong to this screen and carry a confirm button, so a prompt
        // left by an earlier screen in the same test is not taken for this one.
        TestSupport.waitUntil("member prompt", () -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().getContext() == a
                    && p.getContentView().findViewById(R.id.pop_confirm) != null;
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void memberPromptCoversScreenUntilLoggedInMember() throws IOException {
        TestSupport.startServer();
        Properties server = new Properties();
        // The expected price is read from the stub server's own properties, so the check follows
        // whatever price3 the stub serves.
        try (FileInputStream in = new FileInputStream("stubs/server/server.properties")) {
            server.load(in);
        }
        // No login: the login prompt; confirm asks MainActivity to open the drawer (pop_type 1).
        PrivateVideoActivity a = open();
        View login = promptOf(a).getContentView();
        assertEquals("您好，需要微信一键登录\n请前往登录", text(login, R.id.pop_content));
        login.findViewById(R.id.pop_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("pop_type", -1));

        // Logged in, not a member: the membership prompt with the server's price.
        SharedPreferencesUtils.saveStringData(app, Constant.NETTOKEN, "test-token");
        // The controller is kept so this screen can be paused, stopped and destroyed below.
        ActivityController<PrivateVideoActivity> screen = Robolectric.buildActivity(PrivateVideoActivity.class).setup();
        PrivateVideoActivity b = screen.get();
        View pay = promptOf(b).getContentView();
        assertEquals(server.getProperty("price3"), text(pay, R.id.pop_price_number));
        pay.findViewById(R.id.pop_cancle).performClick();
        assertTrue(b.isFinishing());
        // Cancel closes the screen with RESULT_CANCELED instead of an answer for MainActivity.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        // The closed screen leaves no prompt behind and shows none later.
        screen.pause().stop().destroy();
        // Idling runs anything the closed screen had posted, so a prompt appearing late would be
        // caught by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        PrivateVideoActivity c = open();
        promptOf(c).getContentView().findViewById(R.id.pop_confirm).performClick();
        // Confirm on the pay prompt answers pop_type 0, the value MainActivity treats as the pay
        // answer.
        assertEquals(0, shadowOf(c).getResultIntent().getIntExtra("pop_type", -1));

        // A member: once the price has arrived (the progress dialog closes), nothing covers the list.
        Constant.isMember = true;
        PrivateVideoActivity d = open();
        // Waiting for the progress dialog to close gives the price reply time to arrive before the
        // absence of a prompt is checked.
        TestSupport.waitUntil("price", () -> !ShadowDialog.getLatestDialog().isShowing());
        PopupWindow last = shadowOf(app).getLatestPopupWindow();
        // An earlier screen's popup may still be the latest one, so only a showing popup that
        // belongs to d counts as a failure.
        assertFalse(last.isShowing() && last.getContentView().getContext() == d);
    }
}
