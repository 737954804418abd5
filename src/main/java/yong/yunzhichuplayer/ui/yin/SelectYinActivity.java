/*
 * Two-level picker that returns the path of one video to its caller. MediaLoader fills a folder
 * list, and tapping a folder turns its files into videos and swaps to a second list. Tapping a
 * video sends its path back under "path" with result code 200 and closes. The visibility of
 * mMumRecycler decides which level is showing, and both the back arrow and the hardware back key
 * use it to return from videos to folders before leaving.
 */
package yong.yunzhichuplayer.ui.yin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.ui.yin.adapter.ContentAdapter;
import yong.yunzhichuplayer.ui.yin.adapter.MenuAdapter;
import yong.yunzhichuplayer.utils.VideoUtils;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

public class SelectYinActivity extends AppCompatActivity {
    /**
     * mMumRecycler shows folders and mListView shows the videos of one folder. The code toggles
     * them so only one is visible.
     */
    private RecyclerView mMumRecycler,mListView;
    private final MediaLoader mMediaLoader = new MediaLoader();
    /**
     * Both lists are the adapters' backing lists. They are cleared and refilled in place, then the
     * adapter is notified.
     */
    private final List<FolderBean> dataList=new ArrayList<>();
    private final List<Video> contentData=new ArrayList<>();
    private MenuAdapter menuAdapter;
    private ContentAdapter mContentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor),  true);
        setContentView(R.layout.activity_select_yin);
        mMumRecycler=findViewById(R.id.recycler);
        mListView=findViewById(R.id.recyclerList);
        mMumRecycler.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(dataList);
        mMumRecycler.setAdapter(menuAdapter);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(contentData);
        mListView.setAdapter(mContentAdapter);
        initListener();
        initData();
    }

    private void  initListener(){
        findViewById(R.id.img_back).setOnClickListener(
                (v)->{
                    // From the video list the arrow returns to folders; from the folder list it
                    // closes without a result.
                    if (mMumRecycler.getVisibility()!=View.VISIBLE){
                        mMumRecycler.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else {
                        finish();
                    }
                }
        );

        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            FolderBean folderBean=menuAdapter.getItem(position);
            List<Video> videoList=VideoUtils.convert(folderBean.getFileList());
            // A folder with no convertible videos does nothing and keeps the folder list on
            // screen.
            if (videoList.size()>0){
                contentData.clear();
                contentData.addAll(videoList);
                mMumRecycler.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mContentAdapter.notifyDataSetChanged();
            }
        });

        mContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {
                Video video=mContentAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("path", video.getPath());
                // MainYinActivity accepts the path only with this code and its request code 1001.
                setResult(200,intent);
                finish();
            }
        });
    }

    private void initData(){
        mMediaLoader.onCreate(this, new MediaLoader.MediaCallBack() {
            // Only the folder list is used. Folders are filtered through clearNoFile before
            // display, and the flat file list is ignored.
            @Override public void onLoadFinished( ArrayList<FileBean> data, ArrayList<FolderBean> folder) {
               dataList.clear();
                dataList.addAll(VideoUtils.clearNoFile(folder));
                menuAdapter.notifyDataSetChanged();
            }
            @Override public void onLoaderReset() {
            }
        });
        // The callback is registered before loading starts so the result is not missed.
        mMediaLoader.loadMedia();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the folder list is showing, or for other keys, the event falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
            // Mirrors the back button. While videos are shown, back returns to the folders and
            // is consumed.
            if (mMumRecycler.getVisibility()!=View.VISIBLE){
                mMumRecycler.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
