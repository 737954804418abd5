/*
 * File-browser page: builds a FileViewInteractionHub rooted at the external storage directory and
 * a FileListAdapter over the hub's own list. Hub callbacks then update the path label, refresh the
 * adapter and switch back-key handling. Tapping a folder navigates inside the hub; tapping a file
 * reaches onViewFile, which opens the player only for video extensions. The hub must exist from
 * onCreateView before onViewCreated starts the first refresh.
 */
package yong.yunzhichuplayer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.FileListAdapter;
import yong.yunzhichuplayer.filebrower.FileIconHelper;
import yong.yunzhichuplayer.filebrower.FileInfo;
import yong.yunzhichuplayer.filebrower.FileViewInteractionHub;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;

/**
 * 文件浏览：从外部存储根目录开始，进入文件夹，返回上级，点击视频文件播放
 */
public class FileBrowerFragment extends Fragment implements FileViewInteractionHub.Listener {
    private FileViewInteractionHub mFileViewInteractionHub;
    private FileListAdapter mAdapter;
    private TextView mPath;
    // 不在起始目录时拦截返回键，返回上级目录
    private final OnBackPressedCallback mBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            mFileViewInteractionHub.onBackPressed();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_brower, container, false);
        mPath = view.findViewById(R.id.fragment_file_brower_path);
        ListView listView = view.findViewById(R.id.fragment_file_brower_list);
        listView.setEmptyView(view.findViewById(R.id.fragment_file_brower_empty));
        mFileViewInteractionHub = new FileViewInteractionHub(
                Environment.getExternalStorageDirectory().getPath(), this);
        mAdapter = new FileListAdapter(getActivity(), R.layout.file_browse_item,
                mFileViewInteractionHub.getFileList(), mFileViewInteractionHub, new FileIconHelper(getActivity()));
        listView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // recreated view registers a fresh one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackCallback);
        mFileViewInteractionHub.refreshFileList();
    }

    @Override
    public void onRefreshFileList(String path, List<FileInfo> fileList) {
        mPath.setText(path);
        mAdapter.notifyDataSetChanged();
        // Re-evaluated after every refresh, e.g. entering a subfolder enables it and returning to
        // the root disables it.
        mBackCallback.setEnabled(!mFileViewInteractionHub.isAtRoot());
    }

    @Override
    public void onViewFile(FileInfo fileInfo) {
        // Non-video files arrive here too from row clicks and are ignored.
        if (!fileInfo.isVideo()) return;
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("url", fileInfo.filePath);
        intent.putExtra("title", fileInfo.fileName);
        startActivity(intent);
    }
}
