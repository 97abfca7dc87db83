/*
 * Robolectric tests for WhitenoiseActivity, opened through open() with the "mode" extra its
 * callers send. The pager and the icon RecyclerView both list twenty sounds. The tests pick one by
 * tapping an icon or by paging, and start and stop it with circleView. They then check the track
 * list, the visibility of the icon list and dibudinshi, and whether the pager still accepts a
 * touch.
 */
package com.example.chenxiang.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;
import com.example.chenxiang.pager.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.playingTracks;
import static com.example.chenxiang.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WhitenoiseActivityTest {
    /**
     * This field and pager are set only by open(), so every helper below needs open() to have run
     * first.
     */
    private WhitenoiseActivity whitenoise;
    private CustomViewPager pager;

    @Before
    public void setUp() {
        Host.prepare();
    }

    private ActivityController<WhitenoiseActivity> open(String mode) {
        ActivityController<WhitenoiseActivity> controller = Robolectric.buildActivity(WhitenoiseActivity.class,
                new Intent().putExtra("mode", mode)).setup();
        whitenoise = controller.get();
        pager = whitenoise.findViewById(R.id.viewPager);
        // Leaves the screen time to finish what follows setup, including any track the mode
        // starts, before the test looks at it.
        idle(1100);
        return controller;
    }

    private View icon(int position) {
        RecyclerView icons = whitenoise.findViewById(R.id.my_recycler_view);
        // A view holder exists only for laid-out positions, so the list is scrolled there and
        // given time for a layout; otherwise findViewHolderForAdapterPosition gives null and this
        // line throws.
        icons.scrollToPosition(position);
        idle(100);
        return icons.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapIcon(int position) {
        icon(position).performClick();
        idle(10);
    }

    private boolean swipeable() {
        long time = SystemClock.uptimeMillis();
        // An ACTION_DOWN that CustomViewPager's onTouchEvent accepts means a swipe could start;
        // false means paging is blocked.
        return pager.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void pagerAndIconsChooseAmongTwentySounds() {
        open("baizhaoyin");
        RecyclerView icons = whitenoise.findViewById(R.id.my_recycler_view);
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(20, icons.getAdapter().getItemCount());
        tapIcon(3);
        // Tapping icon 3 moves the pager to page 3, and both labels name that sound.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("森林", text(whitenoise, R.id.yuwen));
        assertEquals("森林", text(whitenoise, R.id.dqinjin));
        // Paging alone updates both labels too.
        pager.setCurrentItem(1);
        idle(500);
        assertEquals("海浪", text(whitenoise, R.id.yuwen));
        assertEquals("海浪", text(whitenoise, R.id.dqinjin));
    }

    @Test
    public void circlePlaysTheChosenSoundAndBlocksPagingUntilTappedAgain() {
        open("baizhaoyin");
        tapIcon(3);
        // Taken before playback, while the icon list is still visible, so the row can be tapped
        // later.
        View train = icon(9);
        click(whitenoise, R.id.circleView);
        assertEquals(Collections.singletonList(R.raw.senglin), playingTracks());
        // While a sound plays, the pager refuses touches.
        assertFalse(swipeable());
        // a tap while the icon list fades out
        train.performClick();
        idle(10);
        // A tap on another icon during playback replaces the one track with R.raw.huoche.
        assertEquals(Collections.singletonList(R.raw.huoche), playingTracks());
        idle(1100);
        assertEquals(View.GONE, whitenoise.findViewById(R.id.my_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, whitenoise.findViewById(R.id.dibudinshi).getVisibility());
        click(whitenoise, R.id.circleView);
        idle(1100);
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(View.VISIBLE, whitenoise.findViewById(R.id.my_recycler_view).getVisibility());
        assertTrue(swipeable());
    }

    @Test
    public void listeningOpensPlayingRainUntilTheScreenIsLeft() {
        ActivityController<WhitenoiseActivity> controller = open("listening");
        // The listening mode starts R.raw.yushen on open, with no tap.
        assertEquals(Collections.singletonList(R.raw.yushen), playingTracks());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(), playingTracks());
    }
}
