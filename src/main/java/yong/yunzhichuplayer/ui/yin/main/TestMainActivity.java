package yong.yunzhichuplayer.ui.yin.main;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.fragments.LocalOrNetFragment;

/**
 * 本地视频（MyMainActivity 首页第一格）：整页放 LocalOrNetFragment，显示视频文件夹和文件夹里的视频。
 */
public class TestMainActivity extends AppCompatActivity {
    private LocalOrNetFragment localOrNetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is built anew below, so a recreated activity restores no fragments: the inner
        // pager would take the restored folder page while localOrNetFragment holds a new one.
        super.onCreate(null);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        localOrNetFragment = new LocalOrNetFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, localOrNetFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 在视频列表时返回键先回到文件夹列表，在文件夹列表时才关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && !localOrNetFragment.onBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
