package yong.yunzhichuplayer;

import android.Manifest;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import yong.yunzhichuplayer.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: waiting on the main looper, the server stand-in, the storage permission.
 */
public final class TestSupport {
    public static final int PORT = 18080;

    private static final List<MainActivity> mains = new ArrayList<>();

    private TestSupport() {
    }

    /**
     * Opens MainActivity as the launcher does. The ones opened before are taken off the event bus
     * first: the bus outlives a test, and a screen left on it would answer the next test's events.
     */
    public static MainActivity openMain() {
        leaveMains();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mains.add(main);
        return main;
    }

    /** Takes the MainActivity screens opened before off the event bus, so that none answers a login event. */
    public static void leaveMains() {
        for (MainActivity earlier : mains) {
            if (EventBus.getDefault().isRegistered(earlier)) {
                EventBus.getDefault().unregister(earlier);
            }
        }
        mains.clear();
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

    /** FileProvider keeps each authority's roots for the whole run, but each test has its own storage folders. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
