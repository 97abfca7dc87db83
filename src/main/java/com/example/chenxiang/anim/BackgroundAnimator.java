/*
 * Drives one ObjectAnimator that scales the image from 1 to 1.15 on both axes over 10 seconds and
 * back again, repeating until it is cancelled.
 */
package com.example.chenxiang.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

/**
 * Slowly zooms the home background in and out, without end, between start and stop.
 */
public class BackgroundAnimator {
    private final ImageView image;
    private final ObjectAnimator animator;

    public BackgroundAnimator(Context context, ImageView image) {
        this.image = image;
        animator = ObjectAnimator.ofPropertyValuesHolder(image,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f));
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void start() {
        // Skips a second start while running, because restarting would jump the zoom back to scale
        // 1.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
        // cancel leaves the scale wherever the zoom was, so it is put back to 1 by hand.
        image.setScaleX(1f);
        image.setScaleY(1f);
    }
}
