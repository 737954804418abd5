/*
 * Renders MainActivity's startup screen: the activity goes through its full lifecycle, about three
 * seconds pass with the main looper idled, then the decor view is drawn to a bitmap and its
 * visible texts are listed.
 */
package yong.yunzhichuplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import yong.yunzhichuplayer.ui.MainActivity;

/**
 * The start: opens MainActivity as the launcher would, under the manifest's application, and writes
 * target/main-screen.png and target/main-screen.txt (the texts shown). Run by the README's start
 * command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition depends only on the clock, so waitUntil acts as a fixed pause that still
        // idles the main looper so queued replies reach the UI; 3 s stays within waitUntil's 10 s
        // limit.
        long settle = System.currentTimeMillis() + 3000;
        TestSupport.waitUntil("the screen to settle", () -> System.currentTimeMillis() > settle);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs runs first because FileOutputStream will not create a missing directory.
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter("target/main-screen.txt", "UTF-8")) {
            writeTexts(root, text);
        }
    }

    /**
     * Depth-first, parent before children; isShown is false when the view or any ancestor is not
     * visible, so hidden subtrees are skipped whole, and buttons, being TextViews, contribute
     * their labels.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
