/*
 * Drives FileBrowActivity under Robolectric against a small tree of folders and files created in
 * external storage before every test. Each row is read by inflating it from the adapter, so the
 * helpers see what the adapter currently lists without needing the ListView to be laid out.
 * names() and indexOf() are rebuilt on every call, so they always show the directory the browser
 * is in after a click or back press. The tests cover ordering and labels at the storage root,
 * recreation, moving into and out of a folder, and launching the player for a video.
 */
package yong.yunzhichuplayer.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.TestSupport;
import yong.yunzhichuplayer.ui.FileBrowActivity;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class FileBrowActivityTest {
    private File root;

    @Before
    public void setUp() throws Exception {
        // Storage access is granted before the tree is written, so each test's activity can list
        // it when it starts.
        TestSupport.grantStorage();
        root = Environment.getExternalStorageDirectory();
        // mkdirs creates Movies and its child sub in one call, so Movies ends up holding two
        // entries, sub and clip.mp4; the first test expects that count as "2项".
        new File(root, "Movies/sub").mkdirs();
        new File(root, "Download").mkdirs();
        // b.txt holds 3 zero bytes, which the first test expects to be shown as "3 B".
        write(new File(root, "b.txt"), 3);
        write(new File(root, "A.mp4"), 10);
        write(new File(root, "Movies/clip.mp4"), 5);
    }

    private static void write(File f, int n) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[n]);
        }
    }

    private static ListView list(FileBrowActivity a) {
        return a.findViewById(R.id.fragment_file_brower_list);
    }

    /**
     * A null convertView makes the adapter inflate a fresh row for position i, even if that row is
     * not on screen.
     */
    private static View row(FileBrowActivity a, int i) {
        ListView lv = list(a);
        return lv.getAdapter().getView(i, null, lv);
    }

    /**
     * Returns the file_name text of every adapter position in displayed order, re-inflating each
     * row on every call.
     */
    private static List<String> names(FileBrowActivity a) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            names.add(((TextView) row(a, i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    private static int indexOf(FileBrowActivity a, String name) {
        return names(a).indexOf(name);
    }

    @Test
    public void opensOnStorageRootFoldersFirstByName() {
        FileBrowActivity a = Robolectric.buildActivity(FileBrowActivity.class).setup().get();
        List<String> names = names(a);
        // 文件夹在前（按名称），其后是文件（按名称，不分大小写）
        List<String> mine = new ArrayList<>(names);
        // The storage root may hold other entries, so retainAll keeps only the four created here,
        // in their displayed order, before comparing.
        mine.retainAll(java.util.Arrays.asList("Download", "Movies", "A.mp4", "b.txt"));
        assertEquals(java.util.Arrays.asList("Download", "Movies", "A.mp4", "b.txt"), mine);
        assertTrue(names.indexOf("Movies") < names.indexOf("A.mp4"));
        View movies = row(a, names.indexOf("Movies"));
        assertEquals("2项", ((TextView) movies.findViewById(R.id.file_size)).getText().toString());
        View txt = row(a, names.indexOf("b.txt"));
        assertEquals("3 B", ((TextView) txt.findViewById(R.id.file_size)).getText().toString());
        assertFalse(((TextView) txt.findViewById(R.id.modified_time)).getText().toString().isEmpty());
    }

    @Test
    public void recreatedScreenKeepsOneBrowser() {
        FileBrowActivity a = Robolectric.buildActivity(FileBrowActivity.class).setup().recreate().get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(names(a).contains("Movies"));
    }

    @Test
    public void entersFolderBackGoesUpThenLeaves() {
        FileBrowActivity a = Robolectric.buildActivity(FileBrowActivity.class).setup().get();
        row(a, indexOf(a, "Movies")).performClick();
        // Inside Movies only sub and clip.mp4 are left, with the folder first, so the whole list
        // is compared.
        assertEquals(java.util.Arrays.asList("sub", "clip.mp4"), names(a));

        // The first back press moves to the parent folder instead of finishing; the second, at the
        // root, finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(names(a).contains("Movies"));

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());

        // A new activity is built because a has already finished; the on-screen back button must
        // also finish it.
        FileBrowActivity b = Robolectric.buildActivity(FileBrowActivity.class).setup().get();
        b.findViewById(R.id.activity_fragment_back).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void tappingVideoPlaysItWithItsName() {
        FileBrowActivity a = Robolectric.buildActivity(FileBrowActivity.class).setup().get();
        row(a, indexOf(a, "Movies")).performClick();
        row(a, indexOf(a, "clip.mp4")).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The "url" extra carries the full path and the "title" extra the bare file name.
        assertEquals(new File(root, "Movies/clip.mp4").getPath(), started.getStringExtra("url"));
        assertEquals("clip.mp4", started.getStringExtra("title"));
    }
}
