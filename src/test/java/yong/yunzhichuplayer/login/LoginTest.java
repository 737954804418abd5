/*
 * Covers login, auto-login, logout, account cancellation, membership purchase and the reminder
 * service across MainActivity, WXEntryActivity, WXPayEntryActivity, YinSiActivity and
 * DialogService. Every test starts the test server, and results are read from the main screen's
 * views, toasts, popups, started intents and SharedPreferences. Each answer to a login or payment
 * is delivered by building WXEntryActivity or WXPayEntryActivity from the intent the app started,
 * so a flow runs as: click, wait for the started intent, build the answering activity, then wait
 * for the screen to change. Constant.isMember, Constant.isZx and WXApiStub.paid are static, so
 * tearDown resets them after each test.
 */
package yong.yunzhichuplayer.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXApiStub;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.dialog.LoginDialog;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.services.DialogService;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.ui.YinSiActivity;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;
import yong.yunzhichuplayer.wxapi.WXEntryActivity;
import yong.yunzhichuplayer.wxapi.WXPayEntryActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login, auto-login, logout, membership purchase, the reminder dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The static flags outlive a test, so they are reset to stop a purchase in one test from
        // carrying into the next.
        Constant.isMember = false;
        Constant.isZx = false;
        WXApiStub.paid = false;
    }

    private MainActivity main() {
        return TestSupport.openMain();
    }

    /** Waits for the next started activity of that class (others started meanwhile are skipped). */
    private Intent started(Class<? extends Activity> cls) {
        // A one-element array lets the lambda store its result, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(cls.getSimpleName(), () -> {
            // Each poll takes one intent off the application's queue; intents that don't match are
            // thrown away, so later lookups cannot find them.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String pref(String key) {
        // Returns "" when the key is absent, so "" means never saved or cleared.
        return SharedPreferencesUtils.getStringData(app, key, "");
    }

    private TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Taps 微信登录 and lets the WeChat stand-in answer through WXEntryActivity. */
    private void login(MainActivity a) {
        TextView button = text(a, R.id.activity_main_exit);
        assertEquals("微信登录", button.getText().toString());
        button.performClick();
        // The intent MainActivity started is run in WXEntryActivity; setup creates and resumes it,
        // which delivers the login answer.
        ActivityController<WXEntryActivity> answer = Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        // The exit button reads "退出登录" only after the login has gone through, so the wait covers
        // the backend round trip.
        TestSupport.waitUntil("login", () -> "退出登录".equals(button.getText().toString()));
        // It finished itself; the system would destroy it, leaving MainActivity in front.
        answer.pause().stop().destroy();
    }

    private View popup(int id) {
        // Waits until a popup is showing, then looks up id in that popup's content view.
        TestSupport.waitUntil("popup", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void weChatLoginShowsUserAndLogsInToBackend() {
        MainActivity a = main();
        ImageView header = a.findViewById(R.id.activity_main_header);
        Drawable before = header.getDrawable();
        login(a);
        String name = text(a, R.id.activity_main_name).getText().toString();
        // The name itself is the assertion message, so a failed prefix check prints what was
        // shown.
        assertTrue(name, name.startsWith("微信用户(普通用户)\n时间:"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pref(Constant.NETTOKEN).isEmpty());
        assertFalse(Constant.isMember);
        // The avatar loads asynchronously; a Drawable instance different from the one before login
        // means it was replaced.
        TestSupport.waitUntil("avatar", () -> header.getDrawable() != before);
    }

    @Test
    public void weChatAnswerForAnotherStateIsRefusedAndCloses() {
        MainActivity a = main();
        text(a, R.id.activity_main_exit).performClick();
        Intent answer = started(WXEntryActivity.class);
        // Changing the state extra makes the answer not match the request; the answering activity
        // finishes, a refusal toast appears and the button stays at "微信登录".
        answer.putExtra("wxstub_state", "another");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        TestSupport.waitUntil("refused", () -> "微信授权被拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("微信登录", text(a, R.id.activity_main_exit).getText().toString());
    }

    @Test
    public void savedLoginLogsInWithoutWeChat() {
        login(main());
        // Drains intents left by the first screen so the loop below checks only what the second
        // start launches.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens
        }
        MainActivity again = main();
        TextView button = text(again, R.id.activity_main_exit);
        TestSupport.waitUntil("auto-login", () -> "退出登录".equals(button.getText().toString()));
        assertTrue(text(again, R.id.activity_main_name).getText().toString().startsWith("微信用户(普通用户)"));
        Intent i;
        // Auto-login from saved data must not start WXEntryActivity again.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(WXEntryActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void expiredSavedTokenIsAskedAgainNextStart() {
        // Saved token, expiry and id with no saved profile; on start the name stays empty and no
        // profile JSON is stored.
        SharedPreferencesUtils.saveStringData(app, Constant.QQTOKEN, "expired");
        SharedPreferencesUtils.saveStringData(app, Constant.EXPIRESIN, "7200");
        SharedPreferencesUtils.saveStringData(app, Constant.OPENID, "unionid");
        TextView name = text(main(), R.id.activity_main_name);
        // WeChat's error reply carries no profile: nothing is kept for the next start
        TestSupport.waitUntil("user info reply", () -> name.getText().length() == 0);
        assertEquals("", pref(Constant.WXUSERJSON));
    }

    @Test
    public void weChatRefreshReceiverIsRegisteredAndReleased() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The application has the refresh receiver registered from the start, and
        // unRegisterReceiver removes it.
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
        ((BaseApplication) app).unRegisterReceiver();
        assertFalse(shadowOf(app).hasReceiverForIntent(refresh));
    }

    @Test
    public void logoutClearsSavedLogin() {
        MainActivity a = main();
        login(a);
        text(a, R.id.activity_main_exit).performClick();
        // Logout brings back the guest name, default avatar and login label, and clears each saved
        // credential key.
        assertEquals("Hi,游客", text(a, R.id.activity_main_name).getText().toString());
        ImageView header = a.findViewById(R.id.activity_main_header);
        assertEquals(R.mipmap.header_default, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals("微信登录", text(a, R.id.activity_main_exit).getText().toString());
        for (String key : new String[]{Constant.QQTOKEN, Constant.EXPIRESIN, Constant.OPENID, Constant.NETTOKEN}) {
            assertEquals(key, "", pref(key));
        }
    }

    @Test
    public void longPressOnAvatarCopiesUserId() {
        MainActivity a = main();
        View header = a.findViewById(R.id.activity_main_header);
        // Before login a long press only shows a toast; after login the user id, all digits, goes
        // to the clipboard.
        header.performLongClick();
        assertEquals("请登录后复制", ShadowToast.getTextOfLatestToast());
        login(a);
        header.performLongClick();
        assertEquals("用户ID复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().matches("\\d+"));
    }

    @Test
    public void vipOfferAsksGuestToLogInFirst() {
        MainActivity a = main();
        // A guest opening the offer sees the pop_wx panel and no price, and confirming it starts a
        // login.
        a.findViewById(R.id.activity_main_more_down).performClick();
        assertEquals(View.VISIBLE, popup(R.id.pop_wx).getVisibility());
        assertEquals(View.GONE, popup(R.id.pop_price).getVisibility());
        popup(R.id.pop_confirm).performClick();
        assertNotNull(started(WXEntryActivity.class));
        // A paywall answer from another screen (request 1001) still needs a login.
        a.findViewById(R.id.activity_main_accost).performClick();
        // The intent started by the accost view is answered with RESULT_OK and pop_type 0, and
        // MainActivity still asks a guest to log in.
        shadowOf(a).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pop_type", 0));
        assertEquals("请先微信登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidMembershipEndsInCancel() {
        MainActivity a = main();
        login(a);
        // A non-member sees the offer at the server's price right after login.
        assertEquals("30", ((TextView) popup(R.id.pop_price_number)).getText().toString());
        popup(R.id.pop_confirm).performClick();
        // The pay stand-in answers through WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup();
        // With WXApiStub.paid false the payment answer is a cancel, so membership stays off.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.isMember);
    }

    /** Pays with paid answers (test code only) and the order marked paid; the login reloads as a member. */
    private void paidPurchaseMakesMember(MainActivity a, View payButton) {
        // Set before the click so the payment answer reports success.
        WXApiStub.paid = true;
        payButton.performClick();
        Intent payAnswer = started(WXPayEntryActivity.class);
        // The last order is marked paid on the server before the answer arrives, so the app's
        // order check succeeds and the reloaded login reports a member.
        StubServer.markPaid(StubServer.lastOrderNo());
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer).setup();
        TestSupport.waitUntil("member", () -> Constant.isMember);
        // showedToast searches every toast shown, since other toasts may follow "支付成功".
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(text(a, R.id.activity_main_name).getText().toString().startsWith("微信用户(会员用户)"));
    }

    @Test
    public void paidMembershipReloadsLoginAsMember() {
        // Switches the server's wx.user for this test; finally restores "demo" even when an
        // assertion fails.
        StubServer.setData("wx.user", "h3paid");
        try {
            MainActivity a = main();
            login(a);
            paidPurchaseMakesMember(a, popup(R.id.pop_confirm));
        } finally {
            StubServer.setData("wx.user", "demo");
        }
    }

    /** The service MainActivity starts once the interstitial is out of the way. */
    private DialogService reminder(Intent intent) {
        // Runs onStartCommand once with flags 0 and start id 1 on the given intent.
        ServiceController<DialogService> c = Robolectric.buildService(DialogService.class, intent).create().startCommand(0, 1);
        return c.get();
    }

    @Test
    public void reminderShowsOfferAfterServerDelay() {
        MainActivity a = main();
        // MainActivity starts DialogService by itself; that start intent is taken from the queue
        // and run after login.
        TestSupport.waitUntil("service start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DialogService.class.getName(), start.getComponent().getClassName());
        login(a);
        DialogService service = reminder(start);
        // The server's delay is 120 s (server.properties time).
        TestSupport.waitUntil("timer", () -> shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 119000);
        // 118 s falls short of the 120 s delay and 3 more pass it, so the dialog must appear only
        // in the second step, after which the service has stopped itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(118));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The server's price of 30 is shown as "￥30/年".
        assertEquals("￥30/年", ((TextView) dialog.findViewById(R.id.dialog_login_price)).getText().toString());
        dialog.findViewById(R.id.dialog_login_pay).performClick();
        // The pay stand-in answers through WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancelled payment also closes the reminder dialog.
        assertFalse(dialog.isShowing());
    }

    /** Paying from the reminder over the main screen: the main screen checks the order, as after its own offer. */
    @Test
    public void reminderPaidPurchaseMakesMember() {
        StubServer.setData("wx.user", "reminderpaid");
        try {
            MainActivity a = main();
            login(a);
            reminder(new Intent(app, DialogService.class));
            // Each poll advances 30 s of main looper time, so the 120 s delay passes within a few
            // polls.
            TestSupport.waitUntil("reminder", () -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
                return ShadowDialog.getLatestDialog() instanceof LoginDialog;
            });
            paidPurchaseMakesMember(a, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_pay));
        } finally {
            StubServer.setData("wx.user", "demo");
        }
    }

    @Test
    public void reminderStopsForMemberAndOnFailure() {
        // With a saved token and isMember set, the service must stop itself without showing a
        // dialog.
        SharedPreferencesUtils.saveStringData(app, Constant.NETTOKEN, "token");
        Constant.isMember = true;
        DialogService member = reminder(new Intent(app, DialogService.class));
        TestSupport.waitUntil("member stop", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            return shadowOf(member).isStoppedBySelf();
        });
        assertNull(ShadowDialog.getLatestDialog());
        // With the server down the service must still stop itself; the server is restarted in
        // finally for later tests.
        TestSupport.stopServer();
        try {
            DialogService failed = reminder(new Intent(app, DialogService.class));
            TestSupport.waitUntil("failure stop", () -> shadowOf(failed).isStoppedBySelf());
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void cancelAccountClearsLogin() {
        MainActivity a = main();
        a.findViewById(R.id.activity_main_zx).performClick();
        // As a guest the cancellation page hides its confirm button; after login the same page
        // shows it.
        YinSiActivity guest = Robolectric.buildActivity(YinSiActivity.class, started(YinSiActivity.class)).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.activity_yin_si_agree).getVisibility());
        login(a);
        a.findViewById(R.id.activity_main_zx).performClick();
        YinSiActivity page = Robolectric.buildActivity(YinSiActivity.class, started(YinSiActivity.class)).setup().get();
        View confirm = page.findViewById(R.id.activity_yin_si_agree);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // Pausing and resuming the main screen is the step after which the test expects it to show
        // the cleared, guest state.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        assertEquals("Hi,游客", text(a, R.id.activity_main_name).getText().toString());
        assertEquals("微信登录", text(a, R.id.activity_main_exit).getText().toString());
        assertEquals("", pref(Constant.NETTOKEN));
    }
}
