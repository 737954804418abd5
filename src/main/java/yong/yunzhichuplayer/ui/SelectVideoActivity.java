/*
 * Lists the media-store videos, lets clicks toggle each one's selected flag, and on confirm moves
 * every selected file into the private folder. For each successful move it deletes that file's
 * media-store row by path, clears the flag, records the new location and saves the video to
 * PrivateVideoSp. A failed rename leaves that video untouched. After the loop the activity
 * finishes with RESULT_OK, however many moves succeeded.
 */
package yong.yunzhichuplayer.ui;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.IOException;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.SelectVideoAdapter;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.providers.VideoProvider;
import yong.yunzhichuplayer.utils.FileUtil;
import yong.yunzhichuplayer.utils.PrivateVideoSp;

/**
 * 选择要加入私密视频的视频：点击切换选中，确定后把选中的文件移到私密目录、移出媒体库并记入PrivateVideoSp
 */
public class SelectVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private SelectVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        ListView listView = (ListView) findViewById(R.id.activity_select_video_list);
        adapter = new SelectVideoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.activity_select_video_confirm).setOnClickListener(this);
        adapter.setListVideos(new VideoProvider(this).getList());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the stored flag of the clicked row, then redraws the whole list.
        adapter.updateItemData(position, !adapter.getData().get(position).isSelected());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        File dir;
        try {
            // If the private folder cannot be made, the screen closes without setting a result, so
            // the caller receives RESULT_CANCELED.
            dir = FileUtil.creatNewFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        for (Video video : adapter.getData()) {
            if (!video.isSelected()) {
                continue;
            }
            File file = new File(video.getPath());
            // 加时间前缀，避免不同目录下的同名文件互相覆盖
            File privateFile = new File(dir, System.currentTimeMillis() + "_" + file.getName());
            // renameTo returns false rather than throwing, for example across filesystems, and
            // then both the file and its media-store row stay as they were.
            if (file.renameTo(privateFile)) {
                // Removing the row by its DATA path keeps the media store from listing a path that
                // no longer exists.
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
                video.setSelected(false);
                video.setPrivatePath(privateFile.getAbsolutePath());
                PrivateVideoSp.addVideo(video);
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
