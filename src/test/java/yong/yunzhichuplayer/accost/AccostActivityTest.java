/*
 * Robolectric tests of AccostActivity against the local StubServer: each builds the screen, waits
 * for the recycler's rows, then checks the progress dialog, copying, the lock shown to
 * non-members, the login and price popups, and the toast shown when the server is down.
 * Constant.isMember and the server's running state are static and outlive a test, so each test
 * sets what it needs and tearDown restores the defaults.
 */
package yong.yunzhichuplayer.accost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.ui.AccostActivity;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class AccostActivityTest {

    @After
    public void tearDown() {
        // Restarts the server as well, since the server-down test stops it.
        Constant.isMember = false;
        TestSupport.startServer();
    }

    private static AccostActivity open() {
        TestSupport.startServer();
        AccostActivity a = Robolectric.buildActivity(AccostActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.activity_accost_recycle);
        // Rows load asynchronously from the server, so the looper is idled until the adapter
        // reports at least one.
        TestSupport.waitUntil("accost lines", () -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    /** 第 i 行，经 adapter 创建并绑定 */
    private static View row(AccostActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.activity_accost_recycle);
        // Building and binding a holder directly, with view type 0, lets rows the layout never
        // attached, such as those under the overlay, still be read.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static PopupWindow latest() {
        // Robolectric's record of the last popup the application showed; null until one has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow clickOpen(AccostActivity a) {
        a.findViewById(R.id.activity_accost_open).performClick();
        // The popup may appear only after asynchronous work, so the wait needs it both present and
        // showing.
        TestSupport.waitUntil("popup", () -> latest() != null
                && latest().isShowing());
        return latest();
    }

    @Test
    public void showsProgressThenServerLines() {
        TestSupport.startServer();
        AccostActivity a = Robolectric.buildActivity(AccostActivity.class).setup().get();
        // Taken right after setup, before the looper idles, so this is the dialog shown while
        // loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        final RecyclerView rv = a.findViewById(R.id.activity_accost_recycle);
        TestSupport.waitUntil("accost lines", () -> rv.getAdapter().getItemCount() > 0);
        // Once the lines arrive, the same dialog must be dismissed.
        assertFalse(progress.isShowing());
        View first = row(a, 0);
        // server.properties 的第一条
        assertEquals("打招呼", text(first, R.id.adapter_accost_cj));
        assertEquals("你好，看到你的分享很有意思，可以聊聊吗？", text(first, R.id.adapter_accost_content));
    }

    @Test
    public void copyPutsSummaryOnClipboard() {
        AccostActivity a = open();
        View first = row(a, 0);
        first.findViewById(R.id.adapter_accost_copy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the row's content trimmed of surrounding whitespace.
        assertEquals(text(first, R.id.adapter_accost_content).trim(), cm.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonMemberWithoutLoginIsLockedAndConfirmAsksLogin() {
        AccostActivity a = open();
        RecyclerView rv = a.findViewById(R.id.activity_accost_recycle);
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_accost_open_all).getVisibility());
        // Without a token or membership, the overlay shows and the layout manager refuses vertical
        // scrolling.
        assertFalse(rv.getLayoutManager().canScrollVertically());
        // 遮罩下的一行：经窗口点它的复制按钮，遮罩接住触摸，什么也不复制
        View copy = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.adapter_accost_copy);
        // Window coordinates plus a 5-pixel offset aim the touch inside the copy button;
        // dispatching through the activity sends it down the view hierarchy, where the overlay can
        // consume it, which performClick would skip.
        int[] at = new int[2];
        copy.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // Lets any posted click handling run before the clipboard is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(cm.hasPrimaryClip());
        PopupWindow p = clickOpen(a);
        assertEquals("您好，需要微信一键登录\n请前往登录", text(p.getContentView(), R.id.pop_content));
        // Confirming the login prompt finishes the screen with RESULT_OK and pop_type 1 for the
        // caller.
        p.getContentView().findViewById(R.id.pop_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("pop_type", -1));
    }

    @Test
    public void loggedInNonMemberSeesPriceCancelCloses() {
        // The token is saved before the screen is built, so it starts as a logged-in non-member.
        SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, "token");
        TestSupport.startServer();
        ActivityController<AccostActivity> screen = Robolectric.buildActivity(AccostActivity.class).setup();
        AccostActivity a = screen.get();
        clickOpen(a);
        // 价格晚到时关闭弹窗，关闭会重新弹出带当前价格的弹窗
        TestSupport.waitUntil("price shown", () -> {
            PopupWindow p = latest();
            // Returns true once a showing popup carries a price; a showing popup without one is
            // dismissed.
            if (p.isShowing() && text(p.getContentView(), R.id.pop_price_number).length() > 0) return true;
            if (p.isShowing()) p.dismiss();
            return false;
        });
        PopupWindow p = latest();
        assertEquals(View.VISIBLE, p.getContentView().findViewById(R.id.pop_price).getVisibility());
        // Cancelling the price popup closes the screen.
        p.getContentView().findViewById(R.id.pop_cancle).performClick();
        assertTrue(a.isFinishing());
        // 关闭的页面不留弹窗，也不再弹出
        screen.pause().stop().destroy();
        // Idling after destroy runs anything posted during teardown, so a popup raised late would
        // be caught showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latest().isShowing());
    }

    @Test
    public void memberSeesNoOverlayAndScrolls() {
        Constant.isMember = true;
        AccostActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.activity_accost_open_all).getVisibility());
        RecyclerView rv = a.findViewById(R.id.activity_accost_recycle);
        assertTrue(rv.getLayoutManager().canScrollVertically());
    }

    @Test
    public void serverDownToastsAndClosesProgress() {
        // The server is stopped before the screen is built, so the first request fails; open() is
        // not used because it starts the server.
        TestSupport.stopServer();
        Robolectric.buildActivity(AccostActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil("network error toast",
                () -> "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The error path must also dismiss the loading dialog.
        assertFalse(progress.isShowing());
    }
}
