/*
 * Main screen with home and me tabs sharing the id_fl container. On first selection,
 * switchFragment creates and adds a tab's fragment; later selections only show it. In the same
 * transaction it hides the other fragment and updates the tabs' selected state. The fragments call
 * back into payWeiXin and loginWeiXin. loginWeiXin sends a WeChat SendAuth request whose random
 * state is also kept in MainActivity.uuid.
 */
package yong.yunzhichuplayer.ui.yin.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.ui.MainActivity;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class MyMainActivity extends AppCompatActivity
{

    private MainHomeFragment homeFragment;
    private MainMeFragment meFragment;
    private LinearLayout llTabHome;
    private LinearLayout llTabMe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // switchFragment adds the tabs anew, so a recreated activity restores no fragments that
        // would lie under them.
        super.onCreate(null);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_my_main);
        llTabHome = findViewById(R.id.llTabHome);
        llTabMe = findViewById(R.id.llTabMe);

        llTabHome.setOnClickListener(view -> switchFragment(0));
        llTabMe.setOnClickListener(view -> switchFragment(1));

        switchFragment(0);

        // Stores a non-empty NETTOKEN on every creation. payWeiXin therefore shows no login toast
        // until MainMeFragment's logout clears the token.
        SharedPreferencesUtils.saveStringData(this, Constant.NETTOKEN, "111111");
        Constant.isMember = true;
    }


    private void switchFragment(int pos)
    {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // hideFragment runs first, which hides both fragments and deselects both tabs. Then the
        // chosen one is added or shown, and any pos other than 0 or 1 leaves everything hidden.
        hideFragment(ft);
        switch (pos) {
            //首页
            case 0:
                if (homeFragment == null) {
                    homeFragment = new MainHomeFragment();
                    ft.add(R.id.id_fl, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                llTabHome.setSelected(true);
                break;
            case 1:
                //我们
                if (meFragment == null) {
                    meFragment = new MainMeFragment();
                    ft.add(R.id.id_fl, meFragment);
                } else {
                    ft.show(meFragment);
                }
                llTabMe.setSelected(true);
                break;
            default:
                break;
        }
        // Allowing state loss lets a tap that arrives after onSaveInstanceState commit without an
        // IllegalStateException, though the change may not survive restoration.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     */
    private void hideFragment(FragmentTransaction ft){
        if (homeFragment != null){
            ft.hide(homeFragment);
        }
        if (meFragment != null){
            ft.hide(meFragment);
        }
        llTabHome.setSelected(false);
        llTabMe.setSelected(false);
    }


    /**
     * Only warns when NETTOKEN is empty, and with a token it does nothing further.
     */
    public void payWeiXin() {
        String token = SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "请先微信登录", Toast.LENGTH_LONG).show();
        }
    }

    public void loginWeiXin() {
        System.out.println("#########loginWeiXin ");
        // Without the WeChat client only a toast is shown and no request is sent.
        if (!BaseApplication.getInstance().getApi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
        }else {
            String state = UUID.randomUUID().toString();
            // WXEntryActivity accepts only the state kept in MainActivity.uuid.
            MainActivity.uuid = state;
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile. WeChat returns the state
            // value with the response, so it can be matched against MainActivity.uuid.
            req.scope = "snsapi_userinfo";
            req.state = state;
            BaseApplication.getInstance().getApi().sendReq(req);
        }

    }
}
