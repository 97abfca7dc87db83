/*
 * Robolectric tests for FocusActivity and MeditationActivity, built fresh in each test after
 * Host.prepare and driven only through Host's static helpers. Each test taps views by id, lets
 * time pass with idle, and then reads view texts, visibilities, the circle's percent and the list
 * from playingTracks. They check that mode_id shows and hides the timing panel and that a chosen
 * length appears in dinshi and ddinshi. They also check that the circle starts and stops exactly
 * one track under a countdown, and that the track ends when the time runs out or the activity is
 * destroyed.
 */
package com.example.chenxiang.activity;

import android.app.Activity;
import android.view.View;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;
import com.example.chenxiang.view.CirclePercentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.example.chenxiang.Host.chooseTiming;
import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.playingTracks;
import static com.example.chenxiang.Host.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FocusAndMeditationTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Gives the VISIBLE, INVISIBLE or GONE constant of the view with this id; findViewById gives
     * null for an id the screen lacks, and this would then throw.
     */
    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void focusTimingPanelOpensClosesAndSetsTheLength() {
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // With no choice made yet, both texts show the five-minute length.
        assertEquals("5:00", text(focus, R.id.dinshi));
        assertEquals("5:00", text(focus, R.id.ddinshi));
        click(focus, R.id.mode_id);
        // Each mode_id tap toggles the panel, and the 600 passed to idle leaves the change time to
        // complete before visibility is read.
        idle(600);
        assertEquals(View.VISIBLE, visibility(focus, R.id.timing_selection));
        assertEquals(View.VISIBLE, visibility(focus, R.id.dinxian));
        click(focus, R.id.mode_id);
        idle(600);
        // The second tap hides the panel as INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, visibility(focus, R.id.timing_selection));
        assertEquals(View.INVISIBLE, visibility(focus, R.id.dinxian));
        // Index 1 gives ten minutes in both texts, and index 8 gives no end (无限).
        chooseTiming(focus, 1);
        assertEquals("10:00", text(focus, R.id.dinshi));
        assertEquals("10:00", text(focus, R.id.ddinshi));
        chooseTiming(focus, 8);
        assertEquals("无限", text(focus, R.id.dinshi));
        // With no end chosen, ddinshi must still read 无限 after 61 seconds of play, so there is no
        // countdown to tick.
        click(focus, R.id.circleView);
        idle(61_000);
        assertEquals("无限", text(focus, R.id.ddinshi));
    }

    @Test
    public void focusCircleLoopsFolkSongUnderTheCountdownUntilTappedAgain() throws Exception {
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        chooseTiming(focus, 1);
        click(focus, R.id.circleView);
        // Exactly one track, R.raw.minxiang, must play after the tap.
        assertEquals(Collections.singletonList(R.raw.minxiang), playingTracks());
        assertEquals(View.VISIBLE, visibility(focus, R.id.dibudinshi));
        idle(61_000);
        // Ten minutes less 61 seconds leaves 8:59.
        assertEquals("8:59", text(focus, R.id.ddinshi));
        // The circle has filled 61 of 600 seconds, about 10.17 percent, which lies within 0.1 of
        // 10.2.
        assertEquals(10.2f, Host.percent((CirclePercentView) focus.findViewById(R.id.circleView)), 0.1f);
        // A new length chosen while a track plays is refused with a toast, and dinshi keeps 10:00.
        chooseTiming(focus, 3);
        assertEquals("正在播放，暂无设置定时，请先关闭，再重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals("10:00", text(focus, R.id.dinshi));
        click(focus, R.id.circleView);
        idle(600);
        // After the second tap, playingTracks must equal an empty list, dibudinshi must be GONE
        // and the circle must be back at exactly 0.
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(View.GONE, visibility(focus, R.id.dibudinshi));
        assertEquals(0f, Host.percent((CirclePercentView) focus.findViewById(R.id.circleView)), 0f);
    }

    @Test
    public void focusSoundStopsWhenTheTimeIsUpAndWhenLeaving() {
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy later.
        ActivityController<FocusActivity> focus = Robolectric.buildActivity(FocusActivity.class).setup();
        click(focus.get(), R.id.circleView);
        // The default five minutes plus 600 ms of slack: by then playback must have ended without
        // a tap.
        idle(5 * 60_000 + 600);
        assertEquals(Arrays.asList(), playingTracks());
        assertEquals(View.GONE, visibility(focus.get(), R.id.dibudinshi));
        // Tapping after the end starts a track again, so that leaving can be checked with one
        // playing.
        click(focus.get(), R.id.circleView);
        assertEquals(1, playingTracks().size());
        focus.pause().stop().destroy();
        assertEquals(Arrays.asList(), playingTracks());
    }

    @Test
    public void meditationLoopsSleepMusicUnderTheCountdown() {
        ActivityController<MeditationActivity> controller = Robolectric.buildActivity(MeditationActivity.class).setup();
        MeditationActivity meditation = controller.get();
        click(meditation, R.id.mode_id);
        idle(600);
        assertEquals(View.VISIBLE, visibility(meditation, R.id.dinxian));
        click(meditation, R.id.mode_id);
        idle(600);
        assertEquals(View.INVISIBLE, visibility(meditation, R.id.dinxian));
        click(meditation, R.id.circleView);
        assertEquals(Collections.singletonList(R.raw.shuimian), playingTracks());
        idle(61_000);
        // 3:59 after 61 seconds means the meditation countdown also starts from five minutes: 300
        // − 61 = 239 seconds.
        assertEquals("3:59", text(meditation, R.id.ddinshi));
        click(meditation, R.id.circleView);
        assertEquals(Arrays.asList(), playingTracks());
        // Playback is restarted so that destroying the activity is checked with a track playing.
        click(meditation, R.id.circleView);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(), playingTracks());
    }
}
