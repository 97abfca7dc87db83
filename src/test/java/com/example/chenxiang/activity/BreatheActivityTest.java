/*
 * Walks one session of the breathing screen against the 5-minute timer set by Host.prepare. It
 * checks the start label and that a tap starts only the hai16 track. It checks the prompt after 2
 * and 6 seconds, and at 6 seconds a countdown of 4:54 and a ring past 1.9 percent, since 6 of 300
 * seconds is 2. A second tap must silence the track, empty the ring and restore 5:00. A third tap
 * followed by destroying the activity must leave nothing playing.
 */
package com.example.chenxiang.activity;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;
import com.example.chenxiang.view.CirclePercentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.percent;
import static com.example.chenxiang.Host.playingTracks;
import static com.example.chenxiang.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BreatheActivityTest {

    @Test
    public void circleBreathesInAndOutToTheOceanUnderTheCountdown() throws Exception {
        Host.prepare();
        ActivityController<BreatheActivity> controller = Robolectric.buildActivity(BreatheActivity.class).setup();
        BreatheActivity breathe = controller.get();
        CirclePercentView ring = breathe.findViewById(R.id.circleView);
        assertEquals("5:00", text(breathe, R.id.dinshi));
        click(breathe, R.id.circleView);
        assertEquals(Collections.singletonList(R.raw.hai16), playingTracks());
        idle(2000);
        assertEquals("吸气", text(breathe, R.id.huxi_text));
        idle(4000);
        assertEquals("呼气", text(breathe, R.id.huxi_text));
        assertEquals("4:54", text(breathe, R.id.dinshi));
        assertTrue(percent(ring) > 1.9f);
        click(breathe, R.id.circleView);
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(0f, percent(ring), 0f);
        assertEquals("5:00", text(breathe, R.id.dinshi));
        click(breathe, R.id.circleView);
        // Destroying while playing checks that onDestroy alone stops the sound.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(), playingTracks());
    }
}
