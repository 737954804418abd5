/*
 * Shows a PIN-protected list of private videos. On first use the user sets a four-digit PIN by
 * typing it twice: the first entry is held in PrivateVideoSp's verify slot until the second
 * matches. After that, entering the stored PIN hides the PIN panel and reveals the list. The list
 * is read from PrivateVideoSp, each row opens in VideoPlayerActivity, and a per-row popup can
 * unlock or delete the video, both of which rewrite the stored list. Separately, the presenter
 * fetches a price, and once it arrives, handler message 0 picks a centred prompt: a login prompt
 * when no token is stored, or a payment prompt for non-members. Dismissing the prompt posts
 * message 0 again, so the prompt reappears while those conditions hold. Confirming it returns
 * RESULT_OK to the caller, and cancelling it finishes.
 */
package yong.yunzhichuplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.LocalAdapter;
import yong.yunzhichuplayer.bean.PrivateVideoBean;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.mvp.presenter.PrivateVideoActivityPersenter;
import yong.yunzhichuplayer.mvp.views.IPrivateVideoActivityViews;
import yong.yunzhichuplayer.ui.view.CustomPopWindow;
import yong.yunzhichuplayer.ui.view.CustomProgress;
import yong.yunzhichuplayer.ui.widget.CustomPopupWindow;
import yong.yunzhichuplayer.ui.widget.PwdEditText;
import yong.yunzhichuplayer.utils.KeyboardUtils;
import yong.yunzhichuplayer.utils.PrivateVideoSp;
import yong.yunzhichuplayer.utils.ScreenSizeUtils;
import yong.yunzhichuplayer.utils.ScreenUtils;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class PrivateVideoActivity extends AppCompatActivity implements View.OnClickListener, LocalAdapter.OnItemViewClickListener, AdapterView.OnItemClickListener, IPrivateVideoActivityViews {
    private PwdEditText pwdEditText;
    private TextView add, pwdReset;
    private ListView videoCycle;
    private LocalAdapter localAdapter;
    private List<Video> videos;
    private LinearLayout pwdAll;
    private TextView pwdTitle;
    private ImageView back;
    private CustomPopWindow popWindow;
    private CustomPopupWindow popupWindow;
    private LinearLayout popDelete, popUnLock, popOut;
    private TextView popTitle;
    /**
     * Row index saved by onViewClick and read by the unlock and delete buttons in the row popup.
     */
    private int selectPosition;
    private int pop_type = 0;//0付费提示页面    1登录提示页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        initView();
        initData();
        // The prompt is built before any message 0 can be handled, because the handler calls
        // popupWindow.isShowing(). The price is still empty at this point and is filled in when
        // the handler rebuilds the prompt.
        intedPopwindow(0);
        updatePwd();
        // The row popup is created once here and reused for every row, sized to the screen.
        initPopwindow(ScreenUtils.getScreenSize()[0], ScreenUtils.getScreenSize()[1]);
        updateList();

    }

    private void initData() {
        showProgressDialog();
        mPersenter.getPrice();
    }

    /**
     * Rebuilds popupWindow from scratch on every call and records pageNumber in pop_type for
     * pop_confirm. Page 1 hides the price, member and title views and uses the login text. Any
     * other value shows them with the current price.
     */
    private void intedPopwindow(int pageNumber) {
        pop_type = pageNumber;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);

        String content = getResources().getString(R.string.da_shang_content);
        TextView popContent = (TextView) view.findViewById(R.id.pop_content);
        TextView content_title = (TextView) view.findViewById(R.id.pop_content_title);
        TextView popPrice = (TextView) view.findViewById(R.id.pop_price_number);
        LinearLayout popAll = (LinearLayout) view.findViewById(R.id.pop_bottom_all);
        ImageView poMember = (ImageView) view.findViewById(R.id.pop_member);
        LinearLayout popPriceAll = (LinearLayout) view.findViewById(R.id.pop_price);
        if (pageNumber == 1) {
            popContent.setLineSpacing(1F, 1.5F);
            popContent.setGravity(Gravity.CENTER);
            popPriceAll.setVisibility(View.GONE);
            popAll.setVisibility(View.GONE);
            content_title.setVisibility(View.GONE);
            poMember.setVisibility(View.GONE);
            content = "您好，需要微信一键登录\n请前往登录";
        } else {
            popPrice.setText(price);
            popContent.setLineSpacing(1F, 1F);
            popContent.setGravity(Gravity.LEFT);
            popPriceAll.setVisibility(View.VISIBLE);
            popAll.setVisibility(View.VISIBLE);
            content_title.setVisibility(View.VISIBLE);
            poMember.setVisibility(View.VISIBLE);
        }
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
        // Existing messages are removed before posting, so at most one message 0 is pending when
        // the prompt closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessage(0);
                    }
                });

    }

    public void initPopwindow(int ScreenWidth, int ScreenHeight) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_private_video, null);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .size(ScreenWidth, ScreenHeight)
                .create();
        popDelete = (LinearLayout) view.findViewById(R.id.popwindow_private_video_delete);
        popTitle = (TextView) view.findViewById(R.id.popwindow_private_video_title);
        popUnLock = (LinearLayout) view.findViewById(R.id.popwindow_private_video_unlock);
        popOut = (LinearLayout) view.findViewById(R.id.popwindow_private_video_out);
        popUnLock.setOnClickListener(this);
        popDelete.setOnClickListener(this);
        popOut.setOnClickListener(this);

    }

    public void showPopwindow(View view) {
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void closePopwindow() {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    /**
     * Created in initView, which onCreate runs before initData calls getPrice on it.
     */
    private PrivateVideoActivityPersenter mPersenter;
    private void initView() {
        mPersenter = new PrivateVideoActivityPersenter(this,this);
        pwdEditText = (PwdEditText) findViewById(R.id.activity_private_video_pwd);
        add = (TextView) findViewById(R.id.activity_private_video_add);
        videoCycle = (ListView) findViewById(R.id.activity_private_video_videos);
        pwdAll = (LinearLayout) findViewById(R.id.activity_private_video_pwd_all);
        pwdTitle = (TextView) findViewById(R.id.activity_private_video_pwd_title);
        back = (ImageView) findViewById(R.id.activity_private_video_back);
        pwdReset = (TextView) findViewById(R.id.activity_private_video_pwd_reset);
        localAdapter = new LocalAdapter(this);
        localAdapter.setListener(this);

        videoCycle.setAdapter(localAdapter);
        videoCycle.setOnItemClickListener(this);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
        pwdReset.setOnClickListener(this);

        pwdEditText.requestFocus();
        pwdEditText.setSpace(50);
        // Clears any leftover first entry, so PIN setup on this screen starts from the first
        // entry.
        PrivateVideoSp.saveVerfyPwd("");
        pwdEditText.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {

            @Override
            public void onTextChange(String s) {
                // Acts only when the field is full and the full length is 4. In that case it
                // compares the entry against the stored PIN and the pending first entry.
                if (s.length() == pwdEditText.getTextLength()) {
                    if (s.length() == 4) {
                        String pwd = PrivateVideoSp.getPwd();
                        String verfyPwd = PrivateVideoSp.getVerfyPwd();
                        // No PIN and no pending entry. The first entry is stored, and the
                        // field is cleared for the confirmation.
                        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(verfyPwd)) {

                            PrivateVideoSp.saveVerfyPwd(s);
                            pwdTitle.setText("再次确认密码");
                            pwdEditText.setText("");
                        } else if (TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(verfyPwd)) {
                            if (s.equalsIgnoreCase(verfyPwd)) {
                                PrivateVideoSp.savePwd(s);
                                PrivateVideoSp.saveVerfyPwd("");
                                pwdAll.setVisibility(View.INVISIBLE);
                                videoCycle.setVisibility(View.VISIBLE);
                                KeyboardUtils.closeKeyboard(pwdEditText);
                            } else {
                                Toast.makeText(PrivateVideoActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                            }
                        }

                        // pwd was read before the branches above, so during setup it is still
                        // empty and this check changes nothing. With a stored PIN, a match reveals
                        // the list and a mismatch shows a toast and clears the field.
                        if (pwd.equalsIgnoreCase(s)) {
                            pwdAll.setVisibility(View.INVISIBLE);
                            videoCycle.setVisibility(View.VISIBLE);
                            KeyboardUtils.closeKeyboard(pwdEditText);
                        } else {
                            if (!TextUtils.isEmpty(pwd)) {
                                Toast.makeText(PrivateVideoActivity.this, "密码错误", Toast.LENGTH_LONG).show();

                                pwdEditText.setText("");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The reset link is visible only while no PIN is stored, and the title tells the user to
     * either set a PIN or enter it.
     */
    private void updatePwd() {
        String pwd = PrivateVideoSp.getPwd();
        if (TextUtils.isEmpty(pwd)) {
            pwdReset.setVisibility(View.VISIBLE);
            pwdTitle.setText("请设置密码");
        } else {
            pwdReset.setVisibility(View.INVISIBLE);
            pwdTitle.setText("请输入PIN码");
        }
    }

    /**
     * Created on the main thread at construction, so messages run there. Only what == 0 is
     * handled; it decides which prompt, if any, to show.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Without a stored token, the login prompt is rebuilt and shown unless a prompt is
                // already showing. With a token, the payment prompt appears only for non-members and
                // only if no prompt is already showing.
                if(TextUtils.isEmpty(SharedPreferencesUtils.getStringData(PrivateVideoActivity.this,Constant.NETTOKEN,""))){
                    if (popupWindow.isShowing()) return;
                    intedPopwindow(1);
                    popupWindow.showAtLocation(pwdEditText,Gravity.CENTER,0,0);
                }else {
                    if(!popupWindow.isShowing()&&!Constant.isMember) {
                        intedPopwindow(0);
                        popupWindow.showAtLocation(pwdEditText,Gravity.CENTER,0,0);
                    }
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The price is empty until the presenter answers, so the first resume shows no prompt.
        // Once the price is known, each later resume re-checks the prompt.
        if(!TextUtils.isEmpty(price)) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_private_video_add:
                // Request code 1001 is matched in onActivityResult, which reloads the list
                // whatever the result code.
                startActivityForResult(new Intent(this, SelectVideoActivity.class), 1001);
                break;
            case R.id.activity_private_video_back:
                finish();
                break;
            case R.id.activity_private_video_pwd_reset:
                // Clearing both the PIN and the pending entry returns the screen to first-time
                // setup.
                PrivateVideoSp.savePwd("");
                PrivateVideoSp.saveVerfyPwd("");
                pwdEditText.setText("");
                updatePwd();
                break;
            case R.id.pop_cancle:
                finish();
                break;
            case R.id.pop_confirm:
                // The intent that started this activity is reused as the result, so the caller
                // receives pop_type along with RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("pop_type",pop_type);
                setResult(Activity.RESULT_OK, intent);
                finish();
            break;
            case R.id.popwindow_private_video_unlock:
                closePopwindow();
                // Before removal, the video's private path, original path and MIME type are handed
                // to PrivateVideoSp.addMedia.
                Video video = videos.get(selectPosition);

                PrivateVideoSp.addMedia(video.getPrivatePath(), video.getPath(), video.getMimeType());

                removeVideo();
                break;
            case R.id.popwindow_private_video_delete:
                closePopwindow();
                removeVideo();
                break;
            case R.id.popwindow_private_video_out:
                closePopwindow();
                break;
        }
    }

    /**
     * Removes the video at selectPosition from the in-memory list, saves the remaining list
     * through PrivateVideoSp.removeVideo, and then refreshes the adapter. The unlock and delete
     * buttons both depend on onViewClick having set selectPosition.
     */
    private void removeVideo() {
        Video video = videos.get(selectPosition);
        PrivateVideoBean bean = new PrivateVideoBean();
        videos.remove(video);
        bean.setVideos(videos);
        PrivateVideoSp.removeVideo(bean);
        localAdapter.setListVideos(videos);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("#########Z", "###############requestCode：" + requestCode);
        if (requestCode == 1001) {
            updateList();
        }
    }

    /**
     * Replaces the videos list with the stored one. Row clicks, the row popup and removeVideo all
     * index into this list.
     */
    private void updateList() {
        PrivateVideoBean bean = PrivateVideoSp.getAllVideo();
        videos = bean.getVideos();

        localAdapter.setListVideos(videos);
    }

    @Override
    public void onViewClick(View view, int position) {
        // Saves the row so the popup's unlock and delete buttons act on the same video whose name
        // appears in the title.
        selectPosition = position;
        popTitle.setText(videos.get(position).getDisplayName());
        showPopwindow(videoCycle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePopwindow();
        // Dismissing the prompt posts message 0 again, so it is dismissed before the messages go.
        popupWindow.dismiss();
        mHandler.removeMessages(0);
        // Clears the pending first entry, so an unfinished PIN setup does not carry over to the
        // next visit.
        PrivateVideoSp.saveVerfyPwd("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole list is stored on the application object, and the player gets the tapped row's
        // index and its private path.
        BaseApplication.getInstance().setVideos(videos);
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", videos.get(position).getPrivatePath());
        intent.putExtra("videoType", 1);
        intent.putExtra("modeType", 1);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }
    private String price = "";
    @Override
    public void updatePrice(String price, String bxlPrice) {
        closeProgressDialog();
        this.price = price;
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Null when no spinner is showing; the cancel listener also clears it, so closeProgressDialog
     * skips dismissing an already cancelled dialog.
     */
    private CustomProgress mDialog;
    public void showProgressDialog() {
        // Any existing spinner is closed first, so at most one is open at a time.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}
