/*
 * A full-screen local player. It takes a URL and an optional title from the intent and plays them
 * in a SuperPlayerView through a SuperPlayerModel. Before playback it hides the system bars. The
 * screen finishes itself whenever it is paused, and it resets the player on destroy, so each visit
 * plays once from a fresh start. The player's callbacks mostly just log. The small return button
 * first leaves landscape and only closes the screen from portrait.
 */
package yong.yunzhichuplayer.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import yong.yunzhichuplayer.R;

/**
 * Describe:本地试听播放器
 */

public class VideoPlayerActivity extends Activity implements SuperPlayerView.OnSuperPlayerViewCallback {
    private SuperPlayerView superPlayerView;
    private String title,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Log.i("############","#########VideoPlayerActivity");
        superPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        superPlayerView.setPlayerViewCallback(this);
        clearJian();
        initDta();
    }

    /**
     * 时分清楚无用的样式(导航栏等)
     */
    private void clearJian() {
        View decorView = getWindow().getDecorView();
        // Without a decor view there is nothing to apply flags to, so the bars stay as they are.
        if (decorView == null) {
            return;
        }
        // API 12 to 18 hide the navigation bar only; API 19 and later hide the navigation and
        // status bars, and sticky immersive mode lets them come back only briefly after a swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Builds the model from the intent extras and starts playback. An empty URL closes the screen
     * instead.
     */
    private void initDta() {
        SuperPlayerModel model = new SuperPlayerModel();
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            Log.i("#########","############url:"+url);
            title = getIntent().getStringExtra("title");
            model.url = url;
            // A missing or empty "url" extra finishes the activity without playing. finish() only
            // schedules closing, so the title line below still runs.
            if (TextUtils.isEmpty(model.url)) {
                finish();
            } else {
                superPlayerView.playWithModel(model);
            }
            // The title is optional; when it is absent or empty, the player keeps its own title.
            if (!TextUtils.isEmpty(title)) superPlayerView.updateTitle(title);
        }else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen in any way, for example by pressing home, ends it. Coming back needs
        // a new start with the URL again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and stops and clears the player, so playback does not
        // continue after the activity is gone.
        superPlayerView.resetPlayer();
    }

    @Override
    public void onStartFullScreenPlay() {
        Log.i("###########","##############");
    }

    @Override
    public void onStopFullScreenPlay() {
        Log.i("###########","##############onStopFullScreenPlay");

    }

    @Override
    public void onClickFloatCloseBtn() {
        Log.i("###########","##############onClickFloatCloseBtn");

    }

    @Override
    public void onClickSmallReturnBtn() {
        // In landscape the first tap only rotates to portrait; a second tap, now in portrait,
        // finishes the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            finish();
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        Log.i("###########","##############onStartFloatWindowPlay");

    }

}
