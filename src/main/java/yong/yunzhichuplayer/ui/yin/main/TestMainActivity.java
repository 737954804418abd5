/*
 * Hosts a single LocalOrNetFragment that fills the screen and passes the back key through it, so
 * the fragment decides whether back leaves an inner list or closes the activity.
 */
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
        // 页面在下面重新建立，重建时不恢复旧的 Fragment：否则里层 ViewPager 会用恢复的文件夹页，
        // 而 localOrNetFragment 拿着新的那一个
        super.onCreate(null);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        // The field keeps this instance so onKeyDown can ask it about back; a fresh one is made on
        // every onCreate, matching the null state passed to the parent.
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
