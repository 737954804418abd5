/*
 * Robolectric tests of NetworkAcitivity, the screen that takes a typed address and hands it to
 * VideoPlayerActivity. Each case opens a fresh screen through open, which starts the stub server
 * first, then uses the confirm button, the keyboard search action or cancel, and checks the
 * started Intent and whether the screen finishes.
 */
package yong.yunzhichuplayer.net;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.NetworkAcitivity;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 网络播放：输入网址后确定或键盘搜索打开播放器，空网址提示，取消关闭。 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAcitivityTest {
    /**
     * The address typed into the field, expected unchanged in the player's url extra.
     */
    private static final String URL = "http://localhost:18080/video/1.mp4";

    private NetworkAcitivity open() {
        TestSupport.startServer();
        return Robolectric.buildActivity(NetworkAcitivity.class).setup().get();
    }

    /**
     * Shared check for both play paths: the next start must be the player carrying URL, and the
     * input screen must finish.
     */
    private static void assertPlays(NetworkAcitivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmPlaysTypedUrlAndEmptyFieldOnlyToasts() {
        NetworkAcitivity a = open();
        a.findViewById(R.id.activity_network_confirm).performClick();
        assertEquals("网址内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty field must neither start the player nor close the screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.activity_network_edit)).setText(URL);
        a.findViewById(R.id.activity_network_confirm).performClick();
        assertPlays(a);
    }

    @Test
    public void keyboardSearchPlaysAndCancelCloses() {
        NetworkAcitivity a = open();
        TextView edit = a.findViewById(R.id.activity_network_edit);
        edit.setText(URL);
        // The keyboard search action must behave exactly like the confirm button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertPlays(a);

        NetworkAcitivity b = open();
        b.findViewById(R.id.activity_network_cancle).performClick();
        assertTrue(b.isFinishing());
        // Cancel closes the screen without starting anything.
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
