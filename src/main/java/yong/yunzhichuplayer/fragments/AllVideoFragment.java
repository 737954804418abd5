/*
 * Shows every media-store video in a ListView and filters it by title. reFresh reads the videos on
 * a pool thread. Then, on the main thread, it replaces the full list and reapplies the last search
 * term, so a filter typed before or during loading still applies once the data arrives. search
 * never touches the full list and gives the adapter a new filtered copy.
 */
package yong.yunzhichuplayer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.adapter.LocalAdapter;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.interfaces.RefreshLisenter;
import yong.yunzhichuplayer.providers.VideoProvider;
import yong.yunzhichuplayer.utils.ThreadPoolController;

/**
 * 全部视频：VideoProvider 读出的所有视频，可按标题搜索
 */
public class AllVideoFragment extends Fragment {
    private LocalAdapter adapter;
    private List<Video> allVideos = new ArrayList<>();
    /**
     * Last search term, kept so that reFresh can reapply it; empty means no filter.
     */
    private String content = "";
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new LocalAdapter(getActivity());
        listView.setAdapter(adapter);
        reFresh(null);
        return listView;
    }

    /**
     * 按标题过滤，空内容显示全部
     */
    public void search(String content) {
        this.content = content;
        // Before onCreateView there is no adapter yet; the term is still stored and then used by
        // the first refresh.
        if (adapter == null) return;
        List<Video> list = new ArrayList<>();
        for (Video video : allVideos) {
            // Case-sensitive substring match: "cat" matches "Bobcat" but not "Cat".
            if (content.isEmpty() || video.getTitle().contains(content)) {
                list.add(video);
            }
        }
        adapter.setListVideos(list);
    }

    /**
     * 在线程池中重新读取媒体库，完成后在主线程更新列表并回调
     */
    public void reFresh(final RefreshLisenter refreshLisenter) {
        ThreadPoolController.getInstance().fetchData(new Runnable() {
            @Override
            public void run() {
                final List<Video> videos = new VideoProvider(getActivity()).getList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        allVideos = videos;
                        search(content);
                        if (refreshLisenter != null) {
                            refreshLisenter.refreshComplate();
                        }
                    }
                });
            }
        });
    }
}
