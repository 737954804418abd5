/*
 * Builds Android animators for a view: uniform scaling on both axes, vertical translation, and
 * height or width changes. Each helper only sets the duration and returns the animator without
 * starting it, so the caller starts it and may add listeners or interpolators first. The height
 * and width animators change layout params on every frame instead of animating a view property.
 */
package yong.yunzhichuplayer.video.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述:
 * 动画工具类
 */
public class PropertyAnimationUtils {

    /**
     * Both axes use the same start and end values and play together, so the view scales uniformly;
     * e.g. 1 to 0.5 halves width and height over duration milliseconds.
     */
    public static AnimatorSet createScaleAnimator(View view, float startValue, float endValue, long duration) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, "scaleY", startValue, endValue);
        scaleAnimator.setDuration(duration);
        ObjectAnimator scaleAnimatorx = ObjectAnimator.ofFloat(view, "scaleX", startValue, endValue);
        scaleAnimatorx.setDuration(duration);
        set.playTogether(scaleAnimatorx, scaleAnimator);
        return set;
    }

    /**
     * The int offsets are widened to float for translationY, which shifts the drawn view in pixels
     * without changing its layout.
     */
    public static ValueAnimator createTranslationYAnimator(View view, int startValue, int endValue, long duration) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", startValue, endValue);
        translationY.setDuration(duration);
        return translationY;
    }

    /**
     * Height in layout params is an int, so ofInt interpolates whole pixels; e.g. 0 to 300 passes
     * values such as 150 midway.
     */
    public static ValueAnimator createHeightAnimator(final View view, int startValue, int endValue, long duration) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startValue, endValue);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The view needs layout params, that is it must sit in a parent, by the time the
                // animation updates.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = value;
                // Setting the params again makes the view request a new layout; changing lp.height
                // alone would not resize it on screen.
                view.setLayoutParams(lp);
            }

        });
        heightAnimator.setDuration(duration);
        return heightAnimator;
    }

    /**
     * Works like createHeightAnimator but writes lp.width on each frame.
     */
    public static ValueAnimator createWidthAnimator(final View view, int startValue, int endValue, long duration) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(startValue, endValue);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = value;
                view.setLayoutParams(lp);
            }

        });
        widthAnimator.setDuration(duration);
        return widthAnimator;
    }
}
