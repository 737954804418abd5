/*
 * A dialog that shows only a spinning progress bar; the back key cannot cancel it, so it stays
 * until code dismisses it.
 */
package yong.yunzhichuplayer.ui.yin;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 提取音频时的加载框：只有一个转圈进度条，不能取消，由 MainYinActivity 关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
