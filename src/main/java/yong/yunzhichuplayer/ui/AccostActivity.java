/*
 * Shows a list of accost items loaded by the presenter and limits full use to logged-in members.
 * Non-members see a fading overlay and a list that cannot scroll. Tapping the overlay posts
 * message 0, whose handler shows either a login prompt or a price popup. intedPopwindow rebuilds
 * the popup each time, and its dismiss listener posts message 0 again, so the prompt keeps
 * returning while the conditions hold. Confirming returns RESULT_OK with the popup type, and
 * long-pressing an item copies its summary to the clipboard.
 */
package yong.yunzhichuplayer.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.AccostAdapter;
import yong.yunzhichuplayer.bean.AccostBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.presenter.AccostActivityPersenter;
import yong.yunzhichuplayer.mvp.views.IAccostActivityViews;
import yong.yunzhichuplayer.ui.view.CustomProgress;
import yong.yunzhichuplayer.ui.widget.CustomPopupWindow;
import yong.yunzhichuplayer.ui.widget.ScrollLinearLayoutManager;
import yong.yunzhichuplayer.utils.ScreenSizeUtils;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class AccostActivity extends AppCompatActivity implements IAccostActivityViews, View.OnClickListener, AccostAdapter.OnItemOnLongclickLisenter {

    private AccostActivityPersenter mPersenter;
    private ImageView back;
    private RecyclerView content;
    private AccostAdapter mAdapter;
    private TextView openVip;
    private ImageView openImg;
    private FadingEdgeLayout openVipAll;
    private CustomProgress mDialog;
    private ScrollLinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accost);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColors), true);
        // initView must run first because it creates the presenter and views; intedPopwindow(0)
        // makes popupWindow non-null before the handler or onDestroy use it.
        initView();
        intedPopwindow(0);
        initData();
    }

    private void initZz() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) openVipAll.getLayoutParams();
        // Sets the overlay to two thirds of the second screen-size value, which is used elsewhere
        // as the height; for example, 1920 px gives 1280 px.
        params.height = ScreenSizeUtils.getScreenSize()[1]*2/3;
        openVipAll.setLayoutParams(params);
    }

    private CustomPopupWindow popupWindow;
    /**
     * Empty until updatePrice runs, so the popup built in onCreate shows no price; later rebuilds
     * pick up the stored value.
     */
    private String price = "";
    private void intedPopwindow(int type) {
        // Recorded so pop_confirm can report which popup was confirmed.
        this.pop_type = type;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null,false);
        String content = getResources().getString(R.string.da_shang_content);
        TextView textview = (TextView) view.findViewById(R.id.pop_content);
        TextView priceteview = (TextView) view.findViewById(R.id.pop_price_number);
        LinearLayout pop_bottom_all = (LinearLayout) view.findViewById(R.id.pop_bottom_all);
        TextView pop_content_title = (TextView) view.findViewById(R.id.pop_content_title);
        ImageView pop_member = (ImageView) view.findViewById(R.id.pop_member);
        LinearLayout pop_price = (LinearLayout) view.findViewById(R.id.pop_price);
        // Type 1 is the login prompt: price, bottom bar, title and member image are hidden and the
        // text is replaced. Any other type shows them, with left-aligned text.
        if (type==1){
            textview.setLineSpacing(1, 1.5f);
            textview.setGravity(Gravity.CENTER);
            pop_price.setVisibility(View.GONE);
            pop_bottom_all.setVisibility(View.GONE);
            pop_content_title.setVisibility(View.GONE);
            pop_member.setVisibility(View.GONE);
            content = "您好，需要微信一键登录\n请前往登录";
        }else {
            priceteview.setText(price);
            textview.setLineSpacing(1, 1f);
            textview.setGravity(Gravity.LEFT);
            pop_price.setVisibility(View.VISIBLE);
            pop_bottom_all.setVisibility(View.VISIBLE);
            pop_content_title.setVisibility(View.VISIBLE);
            pop_member.setVisibility(View.VISIBLE);
        }

        // Each call replaces popupWindow with a new full-screen, focusable popup; its cancel and
        // confirm clicks go to this activity's onClick.
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal re-posts message 0 so the handler can show the prompt again; removing
                // first avoids a queued duplicate.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void initData() {
        // The data and price requests go out together; the progress dialog closes on updateData or
        // on either load callback.
        showProgressDialog();
        mPersenter.getAccostData();
        mPersenter.getPrice();
    }

    private void initView() {
        mPersenter = new AccostActivityPersenter(this, this);
        mAdapter = new AccostAdapter(this);
        back = (ImageView) findViewById(R.id.activity_accost_back);
        content = (RecyclerView)findViewById(R.id.activity_accost_recycle);
        openVip = (TextView)findViewById(R.id.activity_accost_open);
        openImg = (ImageView)findViewById(R.id.activity_accost_open_img);
        openVipAll = (FadingEdgeLayout)findViewById(R.id.activity_accost_open_all);
        manager = new ScrollLinearLayoutManager(this);
        content.setLayoutManager(manager);
        content.setAdapter(mAdapter);
        back.setOnClickListener(this);
        openVip.setOnClickListener(this);
        openImg.setOnClickListener(this);
        openVipAll.setFadeEdges(true,false,false,false);
        openVipAll.setFadeSizes(80,80,80,80);
        // Members get the full, scrollable list, while others see the overlay over a locked list;
        // membership is read only here and in the handler.
        if (Constant.isMember) {
            openVipAll.setVisibility(View.GONE);
            manager.setmCanVerticalScroll(true);
        }else {
            openVipAll.setVisibility(View.VISIBLE);
            manager.setmCanVerticalScroll(false);
        }
        mAdapter.setLisenter(this);
    }

    public void showProgressDialog() {
        // Closing first keeps at most one progress dialog open.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field when the user cancels stops closeProgressDialog from
                // dismissing it again.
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
    public void onLoadSuccess() {
        closeProgressDialog();

    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(this, "网络异常,请检查网络",Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateData(List<AccostBean.ListBean> accostBean) {
        closeProgressDialog();
        mAdapter.setData(accostBean);
    }

    @Override
    public void updatePrice(String price, String validation) {
        // Only stored; the price appears the next time a type 0 popup is built.
        this.price = price;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_accost_back:
                finish();
                break;
            case R.id.activity_accost_open:
                // The open text and the open image take the same handler path.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.activity_accost_open_img:
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.pop_cancle:
                finish();
                break;
            case R.id.pop_confirm:
                // Reuses the launching intent as the result and adds the current pop_type to it.
                Intent intent = getIntent();
                intent.putExtra("pop_type", pop_type);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With no stored token, the login prompt is built and shown even if a popup is
                // already showing.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(AccostActivity.this, Constant.NETTOKEN,""))) {
                    intedPopwindow(1);
                    popupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
                }else {
                    // When logged in, the price popup is shown only to non-members and only when
                    // none is showing.
                    if (!popupWindow.isShowing() && !Constant.isMember) {
                        intedPopwindow(0);
                        popupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
        // Dismissing the popup posts message 0 again, so it is dismissed before the messages go.
        popupWindow.dismiss();
        mHandler.removeMessages(0);
    }

    @Override
    public void itemOnLongclick(View view, int position) {
        // position indexes the adapter's current data list.
        AccostBean.ListBean bean = mAdapter.getData().get(position);
        copy(bean.getSummary(),this);
        Toast.makeText(this, "复制成功",Toast.LENGTH_LONG).show();
    }
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is dropped before the text goes to the clipboard.
        cmb.setText(content.trim());
    }

    @Override
    public Context getViewContext() {
        return this;
    }
    /**
     * 0 until intedPopwindow sets it; the values used are 0 for the price popup and 1 for login.
     */
    private int pop_type = 0;
}
