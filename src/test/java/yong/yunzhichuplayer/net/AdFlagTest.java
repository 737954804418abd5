/*
 * Robolectric tests of how the kaiqi flag served by StubServer decides whether MainActivity shows
 * an interstitial ad before starting DialogService. Each test sets the flag or stops the server,
 * opens the main screen, then drains and counts the service starts recorded on the shadow
 * application. setUp restarts the server and empties the OkHttp cache so a cached flag answer from
 * an earlier test is not reused. tearDown restarts the server with the flag on, so every test
 * begins from the same server state.
 */
package yong.yunzhichuplayer.net;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.network.OkHttp3Utils;
import yong.yunzhichuplayer.services.DialogService;
import yong.yunzhichuplayer.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服务器的广告开关决定插屏广告：开 -> 广告显示并关闭后才启动提醒服务；关 -> 无广告，立即启动；
 * 服务器不可达 -> 走失败分支（无广告、启动服务、价格请求提示网络异常），不崩溃。
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlagTest {
    /**
     * Shadow of the application, read for the services the screen starts.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // 广告开关的回答带 5 秒缓存，换开关前清掉上一个测试留下的回答
        OkHttp3Utils.getOkHttpClient().cache().evictAll();
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Restarted here because serverDownFailsIntoNoAdAndReportsFailure stops it.
        TestSupport.startServer();
        StubServer.setData("kaiqi", "1");
    }

    /** 启动 MainActivity，等提醒服务启动，返回启动次数（每次都是 DialogService）。 */
    private int startMainAndCountServiceStarts() {
        TestSupport.openMain();
        // peek leaves the first start queued, so the draining loop below counts it too.
        TestSupport.waitUntil("DialogService started", () -> app.peekNextStartedService() != null);
        int n = 0;
        // Drains every queued start; each must target DialogService, and n counts them, so a start
        // both at launch and after the ad closes would give 2.
        for (Intent i; (i = app.getNextStartedService()) != null; n++) {
            assertEquals(DialogService.class.getName(), i.getComponent().getClassName());
        }
        return n;
    }

    @Test
    public void flagOnShowsAdThenStartsServiceAfterClose() {
        StubServer.setData("kaiqi", "1");
        // 只有广告关闭时启动一次（开关为开时不会立即启动）
        assertEquals(1, startMainAndCountServiceStarts());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull("the interstitial was shown", ad);
        // The ad dialog was created but is no longer showing, the point at which the single
        // service start is expected.
        assertFalse("and closed", ad.isShowing());
    }

    @Test
    public void flagOffStartsServiceAtOnceWithoutAd() {
        StubServer.setData("kaiqi", "0");
        assertEquals(1, startMainAndCountServiceStarts());
        // With the flag off, no dialog of any kind may have been created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownFailsIntoNoAdAndReportsFailure() {
        TestSupport.stopServer();
        assertEquals(1, startMainAndCountServiceStarts());
        assertNull(ShadowDialog.getLatestDialog());
        // Without a server the price request also fails, and the screen reports that with a
        // network toast.
        TestSupport.waitUntil("price failure toast", () -> "网络开小差,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
