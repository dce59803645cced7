package com.rennetra.lapple.persimmon.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 气球周围的圆形按钮菜单. The buttons sit at the balloon's centre and fly out to points on a circle
 * of the given radius, spread evenly over an arc of `angle` degrees; closing flies them back and
 * hides them. 0° points right, 90° down (the screen's y axis).
 */
public class CreateCircleUtils {
    private static final int DURATION = 400;

    /** 从正上方开始, 顺时针 (angle > 0, right half) 或逆时针 (angle < 0, left half) 展开 */
    public static void showCircleMenu(int angle, List<View> buttons, int radius) {
        open(-90, angle, buttons, radius);
    }

    /** 收回 showCircleMenu 打开的按钮 */
    public static void closeCircleMenu(int angle, List<View> buttons, int radius) {
        close(buttons);
    }

    /** 向左展开, the arc of `angle` degrees centred on the left */
    public static void showOrHideLeftCircleMenu(int angle, boolean show, List<View> buttons, int radius) {
        if (show) {
            open(180 - angle / 2f, angle, buttons, radius);
        } else {
            close(buttons);
        }
    }

    /** 向右展开, the arc of `angle` degrees centred on the right */
    public static void showOrHideRightCircleMenu(int angle, boolean show, List<View> buttons, int radius) {
        if (show) {
            open(-angle / 2f, angle, buttons, radius);
        } else {
            close(buttons);
        }
    }

    private static void open(float startAngle, float sweep, List<View> buttons, int radius) {
        int n = buttons.size();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            double theta = Math.toRadians(startAngle + (n > 1 ? sweep * i / (n - 1) : 0));
            View button = buttons.get(i);
            button.setVisibility(View.VISIBLE);
            animators.add(ObjectAnimator.ofFloat(button, "translationX", 0f, (float) (radius * Math.cos(theta))));
            animators.add(ObjectAnimator.ofFloat(button, "translationY", 0f, (float) (radius * Math.sin(theta))));
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animators);
        set.start();
    }

    private static void close(final List<View> buttons) {
        List<Animator> animators = new ArrayList<>();
        for (View button : buttons) {
            animators.add(ObjectAnimator.ofFloat(button, "translationX", button.getTranslationX(), 0f));
            animators.add(ObjectAnimator.ofFloat(button, "translationY", button.getTranslationY(), 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION);
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View button : buttons) {
                    button.setVisibility(View.INVISIBLE);
                }
            }
        });
        set.start();
    }
}
