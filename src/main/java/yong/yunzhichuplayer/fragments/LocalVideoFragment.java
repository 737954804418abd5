/*
 * Lists local videos by folder. MediaLoader fills a folder menu, and tapping a folder converts its
 * files into Video rows. refreshRun then filters and pages those rows on a pool thread and posts
 * the result to mHander, which updates the list on the thread that created the fragment. Row
 * popups offer copy path, send, details and delete; a confirmed delete removes the file, its media
 * store row and the list entry. The fields position, filePath, id, listVideos and saveListVideos
 * are shared between these steps, and search, onBack and reFresh expect onCreateView to have bound
 * the views first.
 */
package yong.yunzhichuplayer.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.LocalAdapter;
import yong.yunzhichuplayer.adapter.MenuAdapter;
import yong.yunzhichuplayer.bean.LocalVideoBean;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.interfaces.RefreshLisenter;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.mvp.presenter.LocalVideoFragmentPersenter;
import yong.yunzhichuplayer.ui.VideoPlayerActivity;
import yong.yunzhichuplayer.ui.view.CustomPopWindow;
import yong.yunzhichuplayer.ui.widget.CustomPopupWindow;
import yong.yunzhichuplayer.utils.DateUtil;
import yong.yunzhichuplayer.utils.FileUtils;
import yong.yunzhichuplayer.utils.ScreenSizeUtils;
import yong.yunzhichuplayer.utils.ScreenUtils;
import yong.yunzhichuplayer.utils.StringUtils;
import yong.yunzhichuplayer.utils.ThreadPoolController;
import yong.yunzhichuplayer.utils.VideoUtils;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

/**
 * Acts as its own listener for row long-presses, loader callbacks, row-view taps from LocalAdapter
 * and the delete and tip popup buttons routed through onClick.
 */
public class LocalVideoFragment extends Fragment implements AdapterView.OnItemLongClickListener, MediaLoader.MediaCallBack, LocalAdapter.OnItemViewClickListener, View.OnClickListener {

    View view = null;
    private ListView listView;
    private ListView menu;
    private MenuAdapter menuAdapter;
    private FrameLayout video;
    private LocalAdapter mJieVideoListViewAdapter;
    private List<Video> listVideos;
    /**
     * Current search text; when empty, refreshRun keeps every row of the open folder.
     */
    private String content = "";
    /**
     * Created once per fragment instance; onCreateView binds it with this fragment as the
     * callback, and reFresh only calls loadMedia again.
     */
    private final MediaLoader mMediaLoader = new MediaLoader();
    /**
     * Path of the row whose popup action was tapped last; the delete confirmation deletes this
     * file.
     */
    private String filePath = "";
    private LinearLayout no;
    /**
     * Media store id of that same row, used by deleteMedieFile to remove its content entry.
     */
    private int id;
    /**
     * Zero-based page index into allLocalVideo; loadMore increments it and clearPage resets it to
     * 0.
     */
    private int currentPage = 0;
    /**
     * Page size handed to the presenter; load-more is enabled only when getVideoPage reports more
     * than one page for this size.
     */
    private int pageSize = 100000;
    private int totalPage = 1;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout opera, deail;
    private FrameLayout pop_show;
    private TextView date, size, screenSize, route, title;
    private LocalVideoFragmentPersenter mPersenter;
    /**
     * Rows of the open folder that match the search text, rebuilt on every refreshRun and paged by
     * the presenter.
     */
    private List<Video> allLocalVideo = new ArrayList<>();
    private CustomPopWindow popWindow;
    private CustomPopupWindow popupWindowTip;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. Message
     * 0 pushes listVideos into the adapter, swaps the empty view with the list when there are no
     * rows, reports completion to the host and ends the load-more spinner. Message 1 builds and
     * shows the empty-folder tip.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mJieVideoListViewAdapter.setListVideos(listVideos);
                    if (listVideos.size() == 0) {
                        no.setVisibility(View.VISIBLE);
                        pullToRefreshLayout.setVisibility(View.INVISIBLE);
                    } else {
                        no.setVisibility(View.INVISIBLE);
                        pullToRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (refreshLisenter != null) {
                        refreshLisenter.refreshComplate();
                    }
                    pullToRefreshLayout.finishLoadMore();
                    break;
                case 1:
                    initTipPop();
                    popupWindowTip.showAtLocation(menu, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };
    private RefreshLisenter refreshLisenter;
    /**
     * Unfiltered rows of the folder opened last; refreshRun filters from this list, and a delete
     * removes the row here too.
     */
    private List<Video> saveListVideos;
    private CustomPopupWindow deletePop;
    /**
     * Row index from the last long-press or row-view tap; the popup actions and the delete
     * confirmation read the row at this index.
     */
    private int position;
    /**
     * Runs on the thread pool. It rebuilds allLocalVideo, resets to page 0, asks the presenter for
     * the page count and the first page, and posts message 0 so the adapter is touched only
     * through mHander.
     */
    private Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("###############refreshRun");
            if (allLocalVideo == null) {
                allLocalVideo = new ArrayList<>();
            } else {
                allLocalVideo.clear();
            }
            // Matching uses String.contains, so it is case-sensitive: for the search text "cat", a
            // title "cat1" is kept and "Cat2" is dropped.
            if (!StringUtils.isEmpty(content)) {
                for (int i = 0; i < saveListVideos.size(); i++) {
                    if (saveListVideos.get(i).getTitle().contains(content)) {
                        allLocalVideo.add(saveListVideos.get(i));
                    }
                }
            } else {
                allLocalVideo.addAll(saveListVideos);
            }
            clearPage();
            totalPage = mPersenter.getVideoPage(allLocalVideo, pageSize);
            listVideos = mPersenter.getLocalVideo(allLocalVideo, currentPage, pageSize);
            // Pull-to-refresh stays off in both branches; only load-more depends on whether more
            // than one page exists.
            if (totalPage <= 1) {
                pullToRefreshLayout.setCanLoadMore(false);
                pullToRefreshLayout.setCanRefresh(false);
            } else {
                pullToRefreshLayout.setCanLoadMore(true);
                pullToRefreshLayout.setCanRefresh(false);
            }
            mHander.sendEmptyMessage(0);
        }
    };

    /**
     * Stores the text, empties the adapter and reruns refreshRun on the pool. A non-empty text
     * hides the host's search UI with code 2; an empty text with type 1 shows it with code 3.
     */
    public void search(String content, int type) {
        Log.i("######", "##########content;" + content);
        this.content = content;
        // Before onCreateView the adapter is null, so only the text is kept, and it is applied by
        // the next refreshRun.
        if (mJieVideoListViewAdapter == null) return;
        mJieVideoListViewAdapter.clear();

        if (refreshLisenter != null && !TextUtils.isEmpty(content)) {
            refreshLisenter.showSearch(false, 2);
        }
        if (TextUtils.isEmpty(content) && type == 1) {
            refreshLisenter.showSearch(true, 3);
        }
        ThreadPoolController.getInstance().fetchData(refreshRun);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("################LocalVideoFragment.onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The delete confirmation popup is built first so its buttons are wired to onClick before
        // any row can be long-pressed.
        view = inflater.inflate(R.layout.fragment_local_video, container, false);
        System.out.println("################LocalVideoFragment.onCreateView");
        intedPopwindow();
        mPersenter = new LocalVideoFragmentPersenter(getActivity());
        listView = view.findViewById(R.id.fragment_ben_di_listview);
        menu = view.findViewById(R.id.fragment_ben_di_menu);
        video = view.findViewById(R.id.fragment_ben_di_listview_video);
        pop_show = view.findViewById(R.id.fragment_all);
        no = view.findViewById(R.id.fragment_ben_di_no);
        pullToRefreshLayout = view.findViewById(R.id.fragment_ben_di_refreshLayout);
        menuAdapter = new MenuAdapter(getActivity());
        menu.setAdapter(menuAdapter);
        // Loading is asynchronous: onLoadFinished later fills menuAdapter with folders that have
        // files.
        mMediaLoader.onCreate(getActivity(), this);
        mMediaLoader.loadMedia();
        ThreadPoolController.getInstance().fetchData(refreshRun);
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setCanLoadMore(false);
        mJieVideoListViewAdapter = new LocalAdapter(getActivity());
        mJieVideoListViewAdapter.setListener(this);
        listView.setAdapter(mJieVideoListViewAdapter);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            // Advances one page, takes that page from allLocalVideo and posts message 0. Load-more
            // turns off once the last page index is reached; for example, with totalPage 3, it
            // stops after currentPage becomes 2.
            @Override
            public void loadMore() {
                currentPage++;
                listVideos = mPersenter.getLocalVideo(allLocalVideo, currentPage, pageSize);
                mHander.sendEmptyMessage(0);
                System.out.println("##############currentPage:" + currentPage + "################totalPage:" + totalPage);
                if (currentPage >= totalPage - 1) {
                    pullToRefreshLayout.setCanLoadMore(false);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a null or empty path are ignored, so the tap opens nothing.
                if (listVideos.get(position).getPath() != null && !listVideos.get(position).getPath().equals("")) {
                    // The whole current list is handed to BaseApplication, and "index" tells the
                    // player which entry in it was tapped.
                    BaseApplication.getInstance().setVideos(listVideos);
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    LocalVideoBean localVideoBean = new LocalVideoBean(listVideos.get(position).getDisplayName(), "", 0L, listVideos.get(position).getPath());
                    intent.putExtra("video", localVideoBean);
                    intent.putExtra("url", localVideoBean.getPath());
                    intent.putExtra("index", position);
                    intent.putExtra("title", localVideoBean.getTitle());
                    intent.putExtra("videoType", 1);
                    intent.putExtra("modeType", 1);
                    getActivity().startActivity(intent);
                }
            }
        });
        // A folder with files hides the menu, shows the video frame, sets the host title, loads
        // its rows into listVideos and saveListVideos, and reruns refreshRun to apply the current
        // search. An empty folder posts message 0 and then message 1, which shows the tip. The
        // host is asked to show its ad in either case.
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuAdapter.getData().get(position).getFileList().size() > 0) {
                    menu.setVisibility(View.INVISIBLE);
                    video.setVisibility(View.VISIBLE);
                    if (refreshLisenter != null) {
                        refreshLisenter.showTitle(menuAdapter.getData().get(position).getFolderName());
                    }
                    // Each list comes from its own convert call; refreshRun later replaces
                    // listVideos with a presenter page, while saveListVideos stays the unfiltered
                    // source.
                    listVideos = VideoUtils.convert(menuAdapter.getData().get(position).getFileList());
                    saveListVideos = VideoUtils.convert(menuAdapter.getData().get(position).getFileList());
                    Log.i("########", "###############refreshLisenter:" + String.valueOf(refreshLisenter));
                    if (refreshLisenter != null) {
                        refreshLisenter.showSearch(true, 0);
                    }
                    ThreadPoolController.getInstance().fetchData(refreshRun);
                } else {
                    mHander.sendEmptyMessage(0);
                }
                if (menuAdapter.getData().get(position).getFileList().size() == 0){
                    mHander.sendEmptyMessage(1);
                }
                if (refreshLisenter != null) {
                    refreshLisenter.showAd(true);
                }
            }
        });
        menu.setVisibility(View.VISIBLE);
        listView.setOnItemLongClickListener(this);
        return view;
    }

    /**
     * Builds a new full-screen tip on each use, saying the folder has no video files. Cancel is
     * hidden, and confirm goes to onClick, which dismisses the tip.
     */
    private void initTipPop() {
        View popView_tip = LayoutInflater.from(getActivity()).inflate(R.layout.pop_tip, null);
        TextView pop_tip_content = (TextView) popView_tip.findViewById(R.id.pop_tip_content);
        TextView pop_tip_cancle = (TextView) popView_tip.findViewById(R.id.pop_tip_cancle);
        TextView pop_tip_confirm = (TextView) popView_tip.findViewById(R.id.pop_tip_confirm);

        pop_tip_content.setText("该文件夹内没有视频文件");
        pop_tip_cancle.setVisibility(View.GONE);
        pop_tip_confirm.setText("确定");
        popupWindowTip = new CustomPopupWindow.Builder(getActivity())
                .view(popView_tip)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        //事件监听
        pop_tip_cancle.setOnClickListener(this);
        pop_tip_confirm.setOnClickListener(this);
    }

    /**
     * Resets paging to the first page and empties the current page list before the presenter fills
     * it again.
     */
    private void clearPage() {
        currentPage = 0;
        listVideos.clear();
    }

    /**
     * A hidden menu means a folder is open. In that case back returns to the folder menu, hides
     * the host's search UI with code 1, restores the folder title and stops the list spinners, and
     * the method returns false. Otherwise it returns true, leaving back to the host.
     */
    public boolean onBack() {
        if (menu.getVisibility() == View.INVISIBLE) {
            menu.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);
            if (refreshLisenter != null) {
                refreshLisenter.showSearch(false, 1);
                refreshLisenter.showTitle("文件夹");
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                pullToRefreshLayout.setCanLoadMore(false);
            }
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The argument must not be null, because the folder title is pushed to it at once.
     */
    public void setRefreshLisenter(RefreshLisenter refreshLisenter) {
        this.refreshLisenter = refreshLisenter;
        refreshLisenter.showTitle("文件夹");
    }

    /**
     * Shows the folder menu again and reloads media. The host receives refreshComplate here and
     * again when onLoadFinished runs.
     */
    public void reFresh() {
        menu.setVisibility(View.VISIBLE);
        video.setVisibility(View.INVISIBLE);
        if (refreshLisenter != null) {
            refreshLisenter.showTitle("文件夹");
        }
        mMediaLoader.loadMedia();
        if (refreshLisenter != null) {
            refreshLisenter.refreshComplate();
        }
    }

    /**
     * Each call inflates a new popup, and handleLogic rebinds opera, deail and the detail
     * TextViews to it, so the show methods always act on the popup built last.
     */
    public void initPopwindow(int width, int hight) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout, null);
        handleLogic(popView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .size(width, hight)
                .create();
    }

    /**
     * The cancel and confirm buttons of the delete popup both go to onClick, which does the
     * dismissing and deleting.
     */
    private void intedPopwindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_delete, null);
        deletePop = new CustomPopupWindow.Builder(getActivity())
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_delete_cancle, this)
                .addViewOnclick(R.id.pop_delete_confirm, this)
                .isFocusable(true)
                .build();
    }

    /**
     * Wires the five action buttons to one listener and keeps references to the operation panel,
     * the detail panel and the detail fields for the show methods.
     */
    private void handleLogic(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read when the button is tapped, using the position saved by the last
                // long-press or row-view tap. filePath and id are saved before the popup closes,
                // so the later delete confirmation can use them.
                filePath = listVideos.get(position).getPath();
                id = listVideos.get(position).getId();
                closePopwindow();
                switch (v.getId()) {
                    // The copy action only closes the popup.
                    case R.id.pop_window_copy:
                        break;
                    case R.id.pop_window_copy_path:
                        FileUtils.onOperationCopy(getActivity(), filePath);
                        break;
                    // Only shows the confirmation; the file is deleted in onClick after confirm.
                    case R.id.pop_window_delete:
                        deletePop.showAtLocation(listView, Gravity.CENTER, 0, 0);
                        break;
                    // This action shows details rather than renaming. It builds a larger popup
                    // (four fifths of the screen width, 1000 px high), because the previous one
                    // was just dismissed, and fills its fields from the row.
                    case R.id.pop_window_rename:
                        initPopwindow(4 * ScreenUtils.getScreenSize()[0] / 5, 1000);
                        showDetailPopwindow();
                        Video video = listVideos.get(position);
                        date.setText("日期：" + DateUtil.timeStamp2Date(video.getDate(), null));
                        size.setText("大小：" + video.getSize() + "(byte)");
                        screenSize.setText("分辨率：" + video.getWidth() + "*" + video.getHeight());
                        route.setText("路径：" + video.getPath());
                        title.setText("标题：" + video.getTitle());
                        break;
                    case R.id.pop_window_send:
                        FileUtils.onOperationSend(getActivity(), new File(filePath));
                        break;
                }
            }
        };
        contentView.findViewById(R.id.pop_window_copy).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_window_copy_path).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_window_rename).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_window_send).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_window_delete).setOnClickListener(listener);

        opera = contentView.findViewById(R.id.pop_window_opera);
        deail = contentView.findViewById(R.id.pop_window_detail);
        date = contentView.findViewById(R.id.pop_window_detail_date);
        size = contentView.findViewById(R.id.pop_window_detail_size);
        route = contentView.findViewById(R.id.pop_window_detail_path);
        title = contentView.findViewById(R.id.pop_window_detail_title);
        screenSize = contentView.findViewById(R.id.pop_window_detail_screen);
    }

    /**
     * Shows the operation panel only. It is anchored to the window's top-right corner, 150 px in
     * from the right, at the anchor view's screen y plus 50.
     */
    public void showPopwindow(View view) {
        opera.setVisibility(View.VISIBLE);
        deail.setVisibility(View.GONE);
        popWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 150, ScreenUtils.getLocation(view)[1] + 50);
    }

    /**
     * Shows the detail panel only, centered over the fragment's root frame.
     */
    public void showDetailPopwindow() {
        opera.setVisibility(View.GONE);
        deail.setVisibility(View.VISIBLE);
        popWindow.showAtLocation(pop_show, Gravity.CENTER, 0, 0);
    }

    public void closePopwindow() {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }


    /**
     * Opens a 300×500 action popup for the pressed row. Returning true consumes the long-press, so
     * the row's click listener does not also start playback.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        initPopwindow(300, 500);
        this.position = position;
        showPopwindow(view);
        return true;
    }

    /**
     * Folders without files are dropped through VideoUtils.clearNoFile before the menu is filled.
     * The empty view shows only when no folder is left.
     */
    @Override
    public void onLoadFinished(ArrayList<FileBean> fileData, ArrayList<FolderBean> folderData) {
        System.out.println("##################onLoadFinished");
        if (refreshLisenter != null) {
            refreshLisenter.refreshComplate();
        }
        folderData = (ArrayList<FolderBean>) VideoUtils.clearNoFile(folderData);
        if (folderData.size() > 0) {
            no.setVisibility(View.INVISIBLE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            no.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.INVISIBLE);
        }
        menuAdapter.setData(folderData);
    }


    @Override
    public void onLoaderReset() {
        if (refreshLisenter != null) {
            refreshLisenter.refreshComplate();
        }
    }

    /**
     * Pending list updates (message 0) are dropped and the popup is closed, so no list refresh
     * lands after pause; a pending tip (message 1) is not removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHander.removeMessages(0);
        closePopwindow();
    }

    /**
     * The same popup flow as a long-press, triggered from a view inside a row through
     * LocalAdapter.
     */
    @Override
    public void onViewClick(View view, int position) {
        initPopwindow(300, 500);
        this.position = position;
        showPopwindow(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_delete_cancle:
                if (deletePop.isShowing()) {
                    deletePop.dismiss();
                }
                break;
            case R.id.pop_delete_confirm:
                if (deletePop.isShowing()) {
                    deletePop.dismiss();
                }
                System.out.println("###############filePath:" + filePath);
                // onOperationDelete reports success; when it fails, the media store and both lists
                // are left as they are.
                boolean flag = FileUtils.onOperationDelete(new File(filePath));
                System.out.println("#############flag:" + flag);
                // A deleted file also leaves the media store and the list, so its row cannot be
                // played.
                if (flag) {
                    deleteMedieFile();
                    // The row is removed by index from the current page, and the returned Video is
                    // then removed by object from the unfiltered list, so a later search does not
                    // bring it back.
                    saveListVideos.remove(listVideos.remove(position));
                    mHander.sendEmptyMessage(0);
                }
                break;
            // Closes the empty-folder tip; the tip's cancel button is hidden, so only confirm
            // reaches here.
            case R.id.pop_tip_confirm:
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                }
                break;
        }
    }

    /**
     * Deletes the single content row whose id is appended to the external video URI; the null
     * selection means no further filter.
     */
    private void deleteMedieFile() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        getActivity().getContentResolver().delete(ContentUris.withAppendedId(uri, id), null, null);
    }
}
