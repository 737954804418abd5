/*
 * Shows one of two bundled text files as plain text under a title that comes from the "title"
 * intent extra, and the back button closes the screen. The "type" extra picks the file. When the
 * text contains a fixed contact string, that string is coloured through SpannableUtil.
 */
package yong.yunzhichuplayer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.ui.view.BaseActivity;
import yong.yunzhichuplayer.utils.AssetUtil;
import yong.yunzhichuplayer.utils.SpannableUtil;

/**
 * Describe:隐私，用户协议
 */

public class TextWebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView contentTxt;
    private ImageView back;
    private TextView title;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.mainColor),true);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.activity_text_web);
        back = (ImageView) findViewById(R.id.activity_text_back);
        title = (TextView) findViewById(R.id.activity_text_title);
        back.setOnClickListener(this);
        // Must run before initData, because initData reads the type that getIntentData stores.
        // Both also need the views found above.
        getIntentData();
        initData();
    }


    private void initData() {
        String string;
        // A missing extra defaults to 0, which gives ysxy.txt. Any other value, such as 1 or -1,
        // gives yhxy.txt.
        if (type == 0) {
            string = AssetUtil.getString("ysxy.txt", this);
        } else {
            string = AssetUtil.getString("yhxy.txt", this);
        }

        // Only text that contains the contact string goes through the colouring span. Otherwise
        // the raw text is shown unchanged.
        if (string.contains("contact@mail.example")){
            contentTxt.setText(SpannableUtil.setColor(this,string,"contact@mail.example"));
        }else {
            contentTxt.setText(string);
        }
    }

    private void getIntentData() {
        String ti = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        title.setText(ti);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back image is the only clickable view registered, so this is the only case.
        switch (view.getId()) {
            case R.id.activity_text_back:
                finish();
                break;
        }
    }

}
