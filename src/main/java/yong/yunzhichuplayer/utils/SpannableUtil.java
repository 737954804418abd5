/*
 * Scans the text with indexOf and restarts just past each match, so matches never overlap: "aaa"
 * with key "aa" colours only positions 0 to 2.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import yong.yunzhichuplayer.R;

/**
 * 文字着色：把文本中每一处关键字染成主题色。
 */
public class SpannableUtil {

    public static SpannableString setColor(Context context, String text, String key) {
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(context, R.color.mainColor);
        int start = text.indexOf(key);
        // The length check stops the loop for an empty key, where indexOf would keep returning the
        // same position forever.
        while (start >= 0 && key.length() > 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(key, start + key.length());
        }
        return spannable;
    }
}
