/*
 * Opens a web page whose URL and title come from the intent and shows it in a WebView. The WebView
 * is configured for JavaScript, zoom and storage, and a GuitarClient reports page events back
 * here; those callbacks are empty. An agree button is shown only when a stored QQ token exists and
 * the title is exactly "注销账号". Tapping it sets the static Constant.isZx flag, shows a toast and
 * closes the screen. The back button simply finishes.
 */
package yong.yunzhichuplayer.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.interfaces.WebPageChangedLisenter;
import yong.yunzhichuplayer.ui.view.BaseActivity;
import yong.yunzhichuplayer.ui.web.GuitarClient;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class YinSiActivity extends BaseActivity implements WebPageChangedLisenter,View.OnClickListener{
    WebView webView;
    TextView agree;
    ImageView back;
    TextView title;
    private String title_content;
    private String webUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.mainColor),true);
        initView();
        initData();
    }


    /**
     * Needs title and back to be found first, so it is called from initView after the findViewById
     * calls. It also stores title_content for initData to read.
     */
    private void getIntentData() {
        title_content = getIntent().getStringExtra("title");
        title.setText(title_content);
        webUrl = getIntent().getStringExtra("url");
        back.setOnClickListener(this);
    }

    //--------------初始化控件
    private void initView() {
        webView = (WebView) findViewById(R.id.activity_yin_si_webview);
        agree = findViewById(R.id.activity_yin_si_agree);
        back = findViewById(R.id.activity_yin_si_back);
        title = findViewById(R.id.activity_yin_si_title);
        agree.setOnClickListener(this);

        getIntentData();
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of mixed http and https content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        //设置是否支持缩放功能
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);//保存数据信息
        settings.setNeedInitialFocus(true);
        settings.supportMultipleWindows();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置自动打开窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭缓存
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//可提高网页渲染优先级
        settings.setAppCacheEnabled(true);//启用应用缓存
        settings.setDomStorageEnabled(true);//启用DOM存储
        settings.setDatabaseEnabled(true);//启用数据库
        settings.setJavaScriptEnabled(true);// 设置支持javaScript脚本
        // These three settings stop the page from reading local files or from using file URLs to
        // reach other origins.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //启用地理定位(Geolocation)特性
        //缓存数据的存储路径
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/com.yunzhichu.main/databases/");
        settings.setDomStorageEnabled(true);
        GuitarClient webClient = new GuitarClient();
        webClient.setOnWebPageChangedLisenter(this);//给WebViewClien写监听,获取打开网页后的url
        webView.setWebViewClient(webClient);
        // The initial scale is given in percent, so 200 starts the page at twice its normal size.
        webView.setInitialScale(200);

        // The client is attached before loading, so GuitarClient sees the first page load and its
        // callbacks reach this activity.
        webView.loadUrl(webUrl);
    }


    private void initData() {
        String saToken = SharedPreferencesUtils.getStringData(this, Constant.QQTOKEN, "");//刚进来取一遍token
        // For example, a non-empty stored token with the title "注销账号" shows the button. An empty
        // token, or any other title, hides it.
        if (!TextUtils.isEmpty(saToken)&&title_content.equals("注销账号")){
            agree.setVisibility(View.VISIBLE);
        }else {
            agree.setVisibility(View.GONE);
        }
    }

    /**
     * ----------webView打开的网页加载监听----------
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }


    /**
     * ----------点击事件----------
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_yin_si_back:
                finish();
                break;
            case R.id.activity_yin_si_agree:
                Constant.isZx = true;//注销登出过标志
                // Because isZx is a static field, the flag outlives this activity after finish().
                Toast.makeText(this, "注销成功", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    /**
     * ----------webView打开的网页地址回调----------
     * @param url
     */
    @Override
    public void webPaeChage(String url) {

    }
}
