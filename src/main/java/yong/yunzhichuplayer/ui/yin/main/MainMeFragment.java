/*
 * The "me" tab of MyMainActivity, with user info and links. The agreement and privacy entries open
 * TextWebViewActivity with a type and title extra. The contact and account cancellation entries
 * open YinSiActivity with a URL from Constant. The activity_main_exit button works as both login
 * and logout, chosen by its current text. With the WeChat login label it calls the host's
 * loginWeiXin. Otherwise it resets the header and name to guest values, clears the stored tokens
 * and restores that label.
 */
package yong.yunzhichuplayer.ui.yin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.ui.TextWebViewActivity;
import yong.yunzhichuplayer.ui.YinSiActivity;
import yong.yunzhichuplayer.utils.SharedPreferencesUtils;

public class MainMeFragment extends Fragment implements View.OnClickListener
{
    private MyMainActivity mainActivity;
    private LinearLayout llMe1;
    private LinearLayout llMe2;
    private LinearLayout llMe3;
    private LinearLayout llMe4;
    private ImageView headerImg;
    private TextView name;
    private TextView btnLogin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not MyMainActivity.
        mainActivity = (MyMainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        llMe1 = view.findViewById(R.id.activity_main_yhxy);
        llMe2 = view.findViewById(R.id.activity_main_about);
        llMe3 = view.findViewById(R.id.activity_main_contact);
        llMe4 = view.findViewById(R.id.activity_main_zx);
        headerImg = view.findViewById(R.id.activity_main_header);
        name = view.findViewById(R.id.activity_main_name);
        btnLogin = view.findViewById(R.id.activity_main_exit);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        llMe1.setOnClickListener(this);
        llMe2.setOnClickListener(this);
        llMe3.setOnClickListener(this);
        llMe4.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.activity_main_yhxy) {
            Intent intent = new Intent(getActivity(), TextWebViewActivity.class);
            // The agreement and privacy entries differ only in the type extra (1 or 0) and the
            // title.
            intent.putExtra("type", 1);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        }else if (v.getId() == R.id.activity_main_about) {
            Intent intent = new Intent(getActivity(), TextWebViewActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }else if (v.getId() == R.id.activity_main_contact) {
            Intent intent = new Intent(getActivity(), YinSiActivity.class);
            intent.putExtra("url", Constant.contactUrl);
            intent.putExtra("title", "联系客服");
            startActivity(intent);
        }else if (v.getId() == R.id.activity_main_zx) {
            Intent intent = new Intent(getActivity(), YinSiActivity.class);
            intent.putExtra("title", "注销账号");
            intent.putExtra("url", Constant.zxUrl);
            startActivity(intent);
        }else if (v.getId() == R.id.activity_main_exit) {
            // The button text acts as the login state: the label must match, ignoring case, for a
            // tap to start login rather than log out.
            if (btnLogin.getText().toString().equalsIgnoreCase("微信登录")) {
                mainActivity.loginWeiXin();
            }else {
                headerImg.setImageResource(R.mipmap.header_default);
                name.setText(String.format("Hi,%s", "游客"));
                // Logout writes empty strings instead of removing keys. An empty NETTOKEN is what
                // makes MyMainActivity.payWeiXin show its login prompt.
                SharedPreferencesUtils.saveStringData(mainActivity, Constant.QQTOKEN, "");
                SharedPreferencesUtils.saveStringData(mainActivity, Constant.EXPIRESIN, "");
                SharedPreferencesUtils.saveStringData(mainActivity, Constant.OPENID, "");
                SharedPreferencesUtils.saveStringData(mainActivity, Constant.NETTOKEN, "");
                // Restoring the label sends the next tap down the login branch.
                btnLogin.setText("微信登录");
            }
        }
    }
}
