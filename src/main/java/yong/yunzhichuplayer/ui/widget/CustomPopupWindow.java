/*
 * A PopupWindow created in one step from a Builder that holds the content view, the size and a
 * focus flag, and that can also attach click listeners and set text on views inside the content.
 * The Builder works on the content view directly, so view must be called before addViewOnclick or
 * setContent. Size and focus are read only when build creates the window.
 */
package yong.yunzhichuplayer.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 由 Builder 构建的弹窗：内容布局、大小、焦点、按钮点击和文字
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height, builder.focusable);
        // 有背景才能点外部或返回键关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside touch follows the focusable flag, so a focusable window can also be closed by
        // tapping outside it.
        setOutsideTouchable(builder.focusable);
    }

    public static class Builder {
        private View view;
        /**
         * Both sizes start as wrap-content. widthpx and heightpx take pixel values.
         * isFullScreen(true) sets both to match-parent, while isFullScreen(false) leaves them
         * unchanged.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;

        public Builder(Context context) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder isFullScreen(boolean fullScreen) {
            if (fullScreen) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder setContent(int viewId, String content) {
            ((TextView) view.findViewById(viewId)).setText(content);
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
