/*
 * Robolectric tests of MainActivity, each building a fresh screen through TestSupport.openMain and
 * then driving it with clicks, key events, permission results and activity results while checking
 * views, toasts and the drawer. The drawer checks share slide, which advances the main looper and
 * the drawer's scroll step so the open animation can finish before isDrawerOpen is read. The
 * permission test installs FakeMediaStore before opening the screen, so the folder load that
 * follows the grant finds no videos and shows the empty placeholder.
 */
package yong.yunzhichuplayer.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen: title, tabs and drawer, the permission panel, the drawer button, the double back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The class keeps no fields, so nothing carries over between tests except what TestSupport and
     * the shadows hold.
     */
    private MainActivity start() {
        return TestSupport.openMain();
    }

    /** The drawer slides in over frames; computeScroll runs each frame's step, as drawing would. */
    private static void slide(DrawerLayout drawer) {
        // Fifty frames of 20 ms give one second of simulated time for the slide to settle; in a
        // test nothing draws, so without computeScroll the drawer's scroller would not advance.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void opensOnFolderTitleWithTabsAndDrawerItems() {
        MainActivity activity = start();
        // The first tab's title must be shown on launch, before any tab is tapped.
        assertEquals("文件夹", ((TextView) activity.findViewById(R.id.activity_main_title)).getText().toString());
        // Twelve ids covering the bottom tabs and the drawer rows; the loop checks only that each
        // view exists, not that it is visible.
        int[] ids = {R.id.activity_main_local, R.id.activity_main_file, R.id.activity_main_remote,
                R.id.activity_main_video, R.id.activity_main_function, R.id.activity_main_file_bower,
                R.id.activity_main_file_private_video, R.id.activity_main_about, R.id.activity_main_yhxy,
                R.id.activity_main_contact, R.id.activity_main_zx, R.id.activity_main_exit};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        // The exit row is identified by its label, the WeChat login text, rather than an exit
        // text.
        assertEquals("微信登录", ((TextView) activity.findViewById(R.id.activity_main_exit)).getText().toString());
    }

    @Test
    public void permissionPanelAsksThenLoadsFolders() {
        FakeMediaStore.install();
        MainActivity activity = start();
        View panel = activity.findViewById(R.id.activity_main_permission_all);
        // With no storage grant at start, the permission panel must cover the screen.
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.activity_main_permission_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The click must use request code 200, the same code fed back to
        // onRequestPermissionsResult below.
        assertEquals(200, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // The grant is set before the result is delivered, so any permission state the screen
        // reads agrees with the GRANTED results passed in.
        TestSupport.grantStorage();
        // Two GRANTED entries answer the requested permissions; the panel must hide at once, while
        // the folder list fills in later.
        activity.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, panel.getVisibility());
        // The fake store holds no videos here, so the loaded local list shows its no-video view;
        // the wait covers the asynchronous load.
        TestSupport.waitUntil("no-video placeholder", () -> {
            View no = activity.findViewById(R.id.fragment_ben_di_no);
            return no != null && no.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void settingsIconOpensDrawerFromLeftAndKeepsTabs() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer starts closed, so the later assertion proves the click opened it.
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.navigation_view)));
        activity.findViewById(R.id.activity_main_setting).performClick();
        // The open state only becomes true once the slide has run its frames.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.navigation_view)));
        // A title-bar tap leaves the bottom tabs in place.
        assertTrue(activity.findViewById(R.id.activity_main_more_down).isShown());
    }

    /** The member prompts of AccostActivity and PrivateVideoActivity answer with pop_type: 1 login, else pay. */
    @Test
    public void memberPromptAnswerOpensDrawerOrStartsPayment() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.activity_main_accost).performClick();
        // The accost tile starts a screen for a result; its Intent is reused to hand answers back
        // as if that screen had finished.
        Intent accost = shadowOf(activity).getNextStartedActivity();
        // pop_type 0 is the pay answer: with no login, the screen only toasts and the drawer stays
        // shut.
        shadowOf(activity).receiveResult(accost, Activity.RESULT_OK, new Intent().putExtra("pop_type", 0));
        assertEquals("请先微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.navigation_view)));

        // pop_type 1 is the login answer, so the drawer must open once slide lets the animation
        // finish.
        shadowOf(activity).receiveResult(accost, Activity.RESULT_OK, new Intent().putExtra("pop_type", 1));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.navigation_view)));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity activity = start();
        // One ACTION_DOWN event is sent twice back to back, well inside the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only warns and keeps the screen alive; the second one finishes it.
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
