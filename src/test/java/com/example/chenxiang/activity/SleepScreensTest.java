/*
 * Robolectric tests for SleepActivity, where the length is chosen, and for SleepingTimeActivity,
 * which it starts. Robolectric only records the started intent, so startSleeping builds the
 * sleeping screen from it by hand. The tests check the piano track, the GIF and the countdown
 * there. They also check that the screen finishes and the sound stops when the time runs out or
 * when either button is tapped.
 */
package com.example.chenxiang.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import pl.droidsonroids.gif.GifDrawable;

import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.playingTracks;
import static com.example.chenxiang.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepScreensTest {
    private SleepActivity sleep;

    @Before
    public void setUp() {
        Host.prepare();
        sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
    }

    @Test
    public void showsTheTimeNowAndTheChosenLength() {
        assertTrue(text(sleep, R.id.shi_jian).matches("\\d\\d:\\d\\d"));
        // The default is five minutes; choice 3 gives twenty and choice 8 gives no end (无限).
        assertEquals("将于5分钟后停止", text(sleep, R.id.text_timer));
        Host.chooseTiming(sleep, 3);
        assertEquals("将于20分钟后停止", text(sleep, R.id.text_timer));
        Host.chooseTiming(sleep, 8);
        assertEquals("无限", text(sleep, R.id.text_timer));
    }

    private SleepingTimeActivity startSleeping() {
        click(sleep, R.id.kaishui);
        Intent next = shadowOf(sleep).getNextStartedActivity();
        assertEquals(SleepingTimeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so any extras the sleep screen put into it reach the new
        // activity.
        return Robolectric.buildActivity(SleepingTimeActivity.class, next).setup().get();
    }

    @Test
    public void startSleepPlaysPianoUnderTheCountdownUntilTheScreenCloses() {
        Host.chooseTiming(sleep, 3);
        SleepingTimeActivity sleeping = startSleeping();
        assertEquals(Collections.singletonList(R.raw.gangqin2), playingTracks());
        // The image view must hold a GifDrawable, whose isRunning flag is checked below.
        GifDrawable animation = (GifDrawable) ((ImageView) sleeping.findViewById(R.id.gifImageView)).getDrawable();
        assertEquals("20:00", text(sleeping, R.id.text_timer));
        assertTrue(animation.isRunning());
        idle(61_000);
        // 20:00 less 61 seconds.
        assertEquals("18:59", text(sleeping, R.id.text_timer));
        // This makes 21:01 in all, past the twenty minutes, so the animation must have stopped, no
        // track may play and the screen must be finishing.
        idle(20 * 60_000);
        assertFalse(animation.isRunning());
        assertEquals(Arrays.asList(), playingTracks());
        assertTrue(sleeping.isFinishing());
    }

    @Test
    public void bothButtonsOfTheSleepingScreenStopTheSoundAndClose() {
        for (int button : new int[]{R.id.kaishui, R.id.black_id}) {
            // startSleeping has already set up one sleeping screen; only its intent is reused
            // here, for a second one whose controller can destroy it.
            ActivityController<SleepingTimeActivity> sleeping =
                    Robolectric.buildActivity(SleepingTimeActivity.class, startSleeping().getIntent()).setup();
            click(sleeping.get(), button);
            assertTrue(sleeping.get().isFinishing());
            sleeping.destroy();
            assertEquals(Arrays.asList(), playingTracks());
        }
    }
}
