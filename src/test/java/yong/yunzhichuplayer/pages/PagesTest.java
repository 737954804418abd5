package yong.yunzhichuplayer.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yong.yunzhichuplayer.FakeMediaStore;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.ui.AccostActivity;
import yong.yunzhichuplayer.ui.FileBrowActivity;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.ui.NetworkAcitivity;
import yong.yunzhichuplayer.ui.PrivateVideoActivity;
import yong.yunzhichuplayer.ui.TestActitiy;
import yong.yunzhichuplayer.ui.TextWebViewActivity;
import yong.yunzhichuplayer.ui.YinSiActivity;
import yong.yunzhichuplayer.ui.web.GuitarClient;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.ui.yin.main.MyMainActivity;
import yong.yunzhichuplayer.ui.yin.main.TestMainActivity;
import yong.yunzhichuplayer.wxapi.WXEntryActivity;
import yong.yunzhichuplayer.wxapi.WetChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: web and text pages, the alternate home, the test screens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static Intent tap(Activity from, int id) {
        from.findViewById(id).performClick();
        TestSupport.waitUntil("click", () -> true);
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
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.activity_main_about, R.id.activity_main_yhxy, R.id.activity_main_contact, R.id.activity_main_zx};
        String[] titles = {"隐私政策", "用户协议", "联系客服", "注销账号"};
        String[] urls = {Constant.yinSiUrl, Constant.serviceUrl, Constant.contactUrl, Constant.zxUrl};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(home, rows[i]);
            YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class, intent).setup().get();
            assertEquals(titles[i], text(page, R.id.activity_yin_si_title));
            WebView web = page.findViewById(R.id.activity_yin_si_webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getWebViewClient() instanceof GuitarClient);
            page.findViewById(R.id.activity_yin_si_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void textPagesShowTheAssetWithTheContactColoured() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.llTabMe).performClick();
        TestSupport.waitUntil("me tab", () -> main.findViewById(R.id.activity_main_about) != null);

        TextWebViewActivity privacy = Robolectric.buildActivity(TextWebViewActivity.class,
                tap(main, R.id.activity_main_about)).setup().get();
        assertEquals("隐私政策", text(privacy, R.id.activity_text_title));
        CharSequence shown = ((TextView) privacy.findViewById(R.id.activity_text_web)).getText();
        String body = shown.toString();
        assertTrue(body.startsWith("隐私政策"));
        ForegroundColorSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("contact@mail.example", body.substring(((Spanned) shown).getSpanStart(spans[0]),
                ((Spanned) shown).getSpanEnd(spans[0])));

        TextWebViewActivity agreement = Robolectric.buildActivity(TextWebViewActivity.class,
                tap(main, R.id.activity_main_yhxy)).setup().get();
        assertEquals("用户协议", text(agreement, R.id.activity_text_title));
        assertTrue(text(agreement, R.id.activity_text_web).startsWith("用户协议"));
    }

    @Test
    public void myMainTabsSwitchAndTilesAskForStorage() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        View home = main.findViewById(R.id.fl_home1);
        assertTrue(home.isShown());
        main.findViewById(R.id.llTabMe).performClick();
        TestSupport.waitUntil("me tab", () -> main.findViewById(R.id.activity_main_yhxy) != null
                && main.findViewById(R.id.activity_main_yhxy).isShown());
        assertFalse(home.isShown());
        assertEquals(YinSiActivity.class.getName(), target(tap(main, R.id.activity_main_contact)));
        main.findViewById(R.id.llTabHome).performClick();
        TestSupport.waitUntil("home tab", home::isShown);

        // 无存储权限：搭讪语直接打开；其他格子先申请，拒绝后提示
        assertEquals(AccostActivity.class.getName(), target(tap(main, R.id.fl_home5)));
        assertNull(tap(main, R.id.fl_home2));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        TestSupport.waitUntil("denial toast", () -> "请开通应用储存权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        TestSupport.grantStorage();
        int[] tiles = {R.id.fl_home1, R.id.fl_home2, R.id.fl_home3, R.id.fl_home4, R.id.fl_home6};
        Class<?>[] opens = {TestMainActivity.class, NetworkAcitivity.class, FileBrowActivity.class,
                PrivateVideoActivity.class, MainYinActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(opens[i].getName(), target(tap(main, tiles[i])));
        }
    }

    private static File video(String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    @Test
    public void localVideoTileListsTheVideoFolders() throws IOException {
        TestSupport.grantStorage();
        FakeMediaStore.install().addVideo(video("Movies", "a.mp4"), 1000);
        TestMainActivity local = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        TestSupport.waitUntil("folders", () -> {
            ListView folders = local.findViewById(R.id.fragment_ben_di_menu);
            return folders != null && folders.getAdapter() != null && folders.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void testScreenLogsFoldersAndOpensMain() throws IOException {
        TestSupport.grantStorage();
        FakeMediaStore store = FakeMediaStore.install();
        store.addVideo(video("Movies", "a.mp4"), 1000);
        store.addVideo(video("Camera", "b.mp4"), 1000);
        TestActitiy test = Robolectric.buildActivity(TestActitiy.class).setup().get();
        test.findViewById(R.id.activity_test_video).performClick();
        TestSupport.waitUntil("folder log", () -> ShadowLog.getLogsForTag("###########").stream()
                .anyMatch(l -> l.msg.endsWith("folderList:2")));
        assertTrue(ShadowLog.getLogsForTag("###########").stream()
                .anyMatch(l -> l.msg.endsWith("folderListName:Camera")));
        assertEquals(MainActivity.class.getName(), target(tap(test, R.id.activity_test_main)));
    }

    @Test
    public void weChatLoginSendsAnAuthRequest() {
        WetChatActivity login = Robolectric.buildActivity(WetChatActivity.class).setup().get();
        Intent answer = tap(login, R.id.activity_wetchat_login);
        assertEquals(WXEntryActivity.class.getName(), target(answer));
        assertEquals(WetChatActivity.uuid, answer.getStringExtra("wxstub_state"));
    }
}
