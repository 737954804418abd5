/*
 * A base activity that holds an optional MediaMetadataRetriever for subclasses and releases it
 * when the activity is destroyed.
 */
package yong.yunzhichuplayer.ui.view;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected MediaMetadataRetriever media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Subclasses may never create a retriever, hence the null check. release() is declared
            // to throw IOException, so that exception is caught and printed rather than ending
            // onDestroy.
            if (null!=media)media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
