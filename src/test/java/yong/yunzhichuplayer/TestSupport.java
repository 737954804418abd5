package yong.yunzhichuplayer;

import android.Manifest;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: waiting on the main looper, the server stand-in, the storage permission.
 */
public final class TestSupport {
    public static final int PORT = 18080;

    private TestSupport() {
    }

    /** Runs the main looper until cond holds; background work (Rx, OkHttp, threads) gets time to answer. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void startServer() {
        StubServer.start(PORT);
    }

    public static void stopServer() {
        StubServer.stop();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
