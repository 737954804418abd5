/*
 * Builds and shows a loading dialog without a title in one static call. It loads the
 * custom_progress layout, fills in or hides the message, applies the cancel settings and returns
 * the dialog already showing so the caller can dismiss it later.
 */
package yong.yunzhichuplayer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import yong.yunzhichuplayer.R;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    /**
     * 显示加载对话框
     *
     * @param message        提示文字，为空时不显示
     * @param cancelable     按返回键能否取消
     * @param cancelListener 取消时回调
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // The no-title feature has to be requested before setContentView, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress);
        TextView text = (TextView) dialog.findViewById(R.id.custom_progress_message);
        // A null or empty message hides the text view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Touching outside never cancels, even when cancelable is true; only the back key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
