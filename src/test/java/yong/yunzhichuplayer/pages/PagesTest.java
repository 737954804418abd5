/*
 * Robolectric tests of the secondary screens: the drawer's web pages, the asset-backed text pages,
 * the alternate home MyMainActivity with its tabs and tiles, the local-video and test screens, and
 * the WeChat login hand-off. Navigation is checked through tap, which clicks a view, runs pending
 * main-looper work and returns the Intent of the next started activity. That Intent is often
 * passed to Robolectric.buildActivity, so the opened screen is created with the extras its caller
 * put in. FakeMediaStore and ExtractAudioTest.video supply the videos the folder screens list.
 */
package yong.yunzhichuplayer.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.ui.*;
import yong.yunzhichuplayer.ui.web.GuitarClient;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.ui.yin.main.MyMainActivity;
import yong.yunzhichuplayer.ui.yin.main.TestMainActivity;
import yong.yunzhichuplayer.wxapi.WXEntryActivity;
import yong.yunzhichuplayer.wxapi.WetChatActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static yong.yunzhichuplayer.yin.ExtractAudioTest.video;

/** Web and text pages, the alternate home, the test screens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** Taps the view and answers the screen it started, if any. */
    private static Intent tap(Activity from, int id) {
        from.findViewById(id).performClick();
        // Idling lets click handlers that post work start their activity before the check; a tap
        // that starts nothing returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerPagesLoadTheirUrlThroughGuitarClient() {
        MainActivity home = TestSupport.openMain();
        int[] rows = {R.id.activity_main_about, R.id.activity_main_yhxy, R.id.activity_main_contact, R.id.activity_main_zx};
        String[] titles = {"隐私政策", "用户协议", "联系客服", "注销账号"};
        String[] urls = {Constant.yinSiUrl, Constant.serviceUrl, Constant.contactUrl, Constant.zxUrl};
        // The three arrays are index-aligned: row i must open YinSiActivity showing title i and
        // loading URL i.
        for (int i = 0; i < rows.length; i++) {
            // The page is built from the tap's Intent, so it reads whatever extras the home screen
            // set for that row.
            YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class, tap(home, rows[i])).setup().get();
            assertEquals(titles[i], text(page, R.id.activity_yin_si_title));
            WebView web = page.findViewById(R.id.activity_yin_si_webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // The page's WebView must use GuitarClient as its WebViewClient.
            assertTrue(shadowOf(web).getWebViewClient() instanceof GuitarClient);
            page.findViewById(R.id.activity_yin_si_back).performClick();
            // The back button finishes the page, and the loop then taps the next row from the same
            // home screen.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void textPagesShowTheAssetWithTheContactColoured() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // The text-page rows sit on the Me tab, so that tab is opened first.
        tap(main, R.id.llTabMe);
        Activity privacy = Robolectric.buildActivity(TextWebViewActivity.class, tap(main, R.id.activity_main_about)).setup().get();
        assertEquals("隐私政策", text(privacy, R.id.activity_text_title));
        Spanned shown = (Spanned) ((TextView) privacy.findViewById(R.id.activity_text_web)).getText();
        assertTrue(shown.toString().startsWith("隐私政策"));
        // Exactly one coloured span is expected, and it must cover precisely the contact address.
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("contact@mail.example",
                shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());

        Activity agreement = Robolectric.buildActivity(TextWebViewActivity.class, tap(main, R.id.activity_main_yhxy)).setup().get();
        assertEquals("用户协议", text(agreement, R.id.activity_text_title));
        // The agreement page uses the same screen class, told apart only by the Intent from the
        // yhxy row.
        assertTrue(text(agreement, R.id.activity_text_web).startsWith("用户协议"));
    }

    @Test
    public void myMainTabsSwitchAndTilesAskForStorage() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        View home = main.findViewById(R.id.fl_home1);
        // The home tab's tiles are shown on launch.
        assertTrue(home.isShown());
        tap(main, R.id.llTabMe);
        // Switching to the Me tab hides the tiles and shows the rows that the drawer offers on
        // MainActivity.
        assertFalse(home.isShown());
        assertTrue(main.findViewById(R.id.activity_main_yhxy).isShown());
        assertEquals(YinSiActivity.class.getName(), target(tap(main, R.id.activity_main_contact)));
        // 微信同意登录后 WXEntryActivity 认得这次请求，交出 code 后关闭
        TestSupport.leaveMains();
        Intent answer = tap(main, R.id.activity_main_exit);
        assertEquals(WXEntryActivity.class.getName(), target(answer));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        tap(main, R.id.llTabHome);
        assertTrue(home.isShown());

        // 无存储权限：搭讪语直接打开；其他格子先申请，拒绝后只提示
        assertEquals(AccostActivity.class.getName(), target(tap(main, R.id.fl_home5)));
        tap(main, R.id.fl_home2);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Both permissions are denied with -1 (PERMISSION_DENIED); the screen must toast and start
        // nothing.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        TestSupport.waitUntil("denial", () -> "请开通应用储存权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With storage granted, each remaining tile opens its screen at once; the two arrays below
        // are index-aligned.
        TestSupport.grantStorage();
        int[] tiles = {R.id.fl_home1, R.id.fl_home2, R.id.fl_home3, R.id.fl_home4, R.id.fl_home6};
        Class<?>[] opens = {TestMainActivity.class, NetworkAcitivity.class, FileBrowActivity.class,
                PrivateVideoActivity.class, MainYinActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(opens[i].getName(), target(tap(main, tiles[i])));
        }
    }

    @Test
    public void recreatedMyMainHoldsOneHomeTab() {
        // recreate rebuilds the screen after setup; a second home fragment left behind would show
        // as a count above 1.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void localVideoTileListsTheVideoFolders() throws IOException {
        TestSupport.grantStorage();
        // One video in Movies gives exactly one folder row.
        FakeMediaStore.install().addVideo(video("Movies/a.mp4"), 1000);
        Activity local = Robolectric.buildActivity(TestMainActivity.class).setup().recreate().get();
        ListView folders = local.findViewById(R.id.fragment_ben_di_menu);
        // The adapter is set asynchronously, so the wait checks both that it exists and that it
        // holds the single folder.
        TestSupport.waitUntil("folders", () -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1);
        // 旋转后：进文件夹，返回键回到文件夹列表而不关闭页面
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        // onKeyDown returning true means the screen handled back itself instead of closing.
        assertTrue(local.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(local.isFinishing());
        assertEquals(View.VISIBLE, folders.getVisibility());
    }

    @Test
    public void testScreenLogsFoldersAndOpensMain() throws IOException {
        TestSupport.grantStorage();
        FakeMediaStore store = FakeMediaStore.install();
        store.addVideo(video("Movies/a.mp4"), 1000);
        // Two videos in two folders; the wait looks for the Camera folder's line under the tag the
        // screen logs with.
        store.addVideo(video("Camera/b.mp4"), 1000);
        TestActitiy test = Robolectric.buildActivity(TestActitiy.class).setup().get();
        tap(test, R.id.activity_test_video);
        TestSupport.waitUntil("folder log", () -> ShadowLog.getLogsForTag("###########").stream()
                .anyMatch(l -> l.msg.endsWith("folderListName:Camera")));
        // The test screen's main button must open MainActivity.
        assertEquals(MainActivity.class.getName(), target(tap(test, R.id.activity_test_main)));
    }

    @Test
    public void weChatLoginSendsAnAuthRequest() {
        TestSupport.leaveMains();
        WetChatActivity login = Robolectric.buildActivity(WetChatActivity.class).setup().get();
        Intent answer = tap(login, R.id.activity_wetchat_login);
        assertEquals(WXEntryActivity.class.getName(), target(answer));
        // The stub answer carries the request's state in wxstub_state, which must equal
        // WetChatActivity.uuid.
        assertEquals(WetChatActivity.uuid, answer.getStringExtra("wxstub_state"));
        // WXEntryActivity finishes as soon as it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }
}
