package yong.yunzhichuplayer.h5tmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.AccostActivity;
import yong.yunzhichuplayer.ui.FileBrowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5ShotTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("/tmp/h5-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
    @Test
    public void shots() throws Exception {
        TestSupport.startServer();
        AccostActivity a = Robolectric.buildActivity(AccostActivity.class).setup().get();
        TestSupport.waitUntil("x", () -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(yong.yunzhichuplayer.R.id.activity_accost_recycle)).getAdapter().getItemCount() > 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(a, "accost");
        TestSupport.grantStorage();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Movies").mkdirs();
        new FileOutputStream(new File(root, "a.mp4")).close();
        new FileOutputStream(new File(root, "b.txt")).close();
        FileBrowActivity f = Robolectric.buildActivity(FileBrowActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(f, "files");
    }
}
