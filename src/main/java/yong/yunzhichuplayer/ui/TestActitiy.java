/*
 * A test screen with two buttons. One asks a MediaLoader to load media; the loader reports back
 * through onLoadFinished, which only logs the file count, the folder count and each folder's name
 * and size. The other button opens MainActivity. The loader is bound to this activity in onCreate
 * and released in onDestroy, so loading can only be requested between the two.
 */
package yong.yunzhichuplayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

public class TestActitiy extends AppCompatActivity implements View.OnClickListener, MediaLoader.MediaCallBack {

    private Button video, main;
    private final MediaLoader mMediaLoader = new MediaLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tets);
        video = (Button) findViewById(R.id.activity_test_video);
        main = (Button) findViewById(R.id.activity_test_main);


        // This activity is passed twice because it is both the host activity and the
        // MediaLoader.MediaCallBack. Binding happens before the listeners are set, so no click can
        // reach loadMedia first.
        mMediaLoader.onCreate(this,this);
        video.setOnClickListener(this);
        main.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onCreate call above so the loader lets go of this activity when it is
        // destroyed.
        mMediaLoader.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.activity_test_video:
                //加载数据
                mMediaLoader.loadMedia();
                break;
            case R.id.activity_test_main:
                startActivity(new Intent(TestActitiy.this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onLoadFinished(ArrayList<FileBean> mediaList, ArrayList<FolderBean> folderList) {
        // For example, two folders holding 3 and 5 files log the two totals, then one name line
        // and one size line for each folder.
        Log.i("#########", "#################mediaList:" + mediaList.size());
        Log.i("###########", "#################folderList:" + folderList.size());

        for (int i = 0; i < folderList.size(); i++) {
            Log.i("###########", "#################folderListName:" + folderList.get(i).getFolderName());
            Log.i("###########", "#################folderListSize:" + folderList.get(i).getFileList().size());
        }
    }

    /**
     * Nothing is cached from earlier results, so there is nothing to clear on reset.
     */
    @Override
    public void onLoaderReset() {

    }
}
