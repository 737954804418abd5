/*
 * Shows a login button that starts WeChat authorisation. onCreate creates and registers the API. A
 * tap checks that the WeChat client is installed, stores a fresh random state here and in
 * MainActivity.uuid, and sends a SendAuth request with scope snsapi_userinfo. The reply arrives in
 * WXEntryActivity, which compares its state with MainActivity.uuid.
 */
package yong.yunzhichuplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.ui.MainActivity;

/**
 * 描述:
 * 微信信息界面提示
 */

public class WetChatActivity extends Activity implements View.OnClickListener {
    private TextView login;

    String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Static, so the last generated state outlives this activity instance. It stays null until the
     * first tap.
     */
    public static String uuid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wetchat);
        login = findViewById(R.id.activity_wetchat_login);
        login.setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(WetChatActivity.this, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_wetchat_login) {
            if (!api.isWXAppInstalled()) {//判断有没有安装微信客户端
                Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
                return;
            }
            // A new value on each tap replaces the last one, so only the latest request's state
            // can match. WXEntryActivity checks it in MainActivity.uuid.
            uuid = UUID.randomUUID().toString();
            MainActivity.uuid = uuid;
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state unchanged in its reply, which lets the response be matched
            // to this request.
            req.state = uuid;
            System.out.println("state: " + uuid);
            // The returned flag is only logged, and the auth result itself arrives later through
            // WXEntryActivity.
            boolean sendReq = api.sendReq(req);
            System.out.println("#############sendReq:" + sendReq);
        }
    }

}
