/*
 * Animates a selection area and a panel together over DURATION: show fades the area in while the
 * panel rises from distance pixels below its place, and hide reverses both. attach and then init
 * must run before show or hide; before init, distance is 0 and the panel does not move.
 */
package com.example.chenxiang.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Slides the timing panel in and out: the selection area fades while the panel moves up from the
 * bottom of the screen.
 */
public class PanelAnimator {
    public static final long DURATION = 500;
    private Activity activity;
    private float distance;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** Takes the slide distance, a third of the screen height, from the attached screen. */
    public void init() {
        // A screen 1920 pixels high gives a distance of 640.
        distance = activity.getResources().getDisplayMetrics().heightPixels / 3f;
    }

    public void show(RelativeLayout selection, LinearLayout panel) {
        selection.setAlpha(0f);
        selection.setVisibility(View.VISIBLE);
        selection.animate().alpha(1f).setDuration(DURATION).setListener(null);
        panel.setTranslationY(distance);
        panel.setVisibility(View.VISIBLE);
        // A null listener clears the hide listener that the view's reused animator still holds, so
        // that callback cannot make the panel invisible at the end of this show.
        panel.animate().translationY(0f).setDuration(DURATION).setListener(null);
    }

    /** Leaves both views INVISIBLE when the slide ends, unless a show has taken over. */
    public void hide(final RelativeLayout selection, final LinearLayout panel) {
        selection.animate().alpha(0f).setDuration(DURATION).setListener(null);
        panel.animate().translationY(distance).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A show started mid-slide cancels this animation, and the flag keeps the end
                // callback that follows from hiding the views the show has just revealed.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    selection.setVisibility(View.INVISIBLE);
                    panel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
