/*
 * Gives Robolectric tests and the start command a clean starting point and a few probes. prepare
 * must run before an activity is built: it empties the record of created MediaPlayers, replaces
 * SoundManager.instance and sets the timer length to 5 minutes. It also installs shadow hooks so
 * that every media source lasts a day and every new player is prepared on the main looper.
 * playingTracks reads the record, while idle, click and chooseTiming advance the paused main
 * looper so that posted work, such as those prepared callbacks, actually runs.
 */
package com.example.chenxiang;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.view.CirclePercentView;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host set-up for tests and the start command: Robolectric's MediaPlayer learns the raw tracks
 * and reports them prepared through the main looper, as Android does, and the app's shared
 * statics start as in a new process.
 */
public final class Host {
    /**
     * 86400000 ms, far longer than any test idles, so no track reaches its end during a test.
     */
    private static final int DAY_MS = 24 * 60 * 60 * 1000;
    private static final List<MediaPlayer> created = new ArrayList<>();

    public static void prepare() {
        created.clear();
        SoundManager.instance = new SoundManager();
        SleepTimer.setMinutes(5);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DAY_MS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            created.add(player);
            // Posting means the prepared event arrives only when the looper next runs, not inside
            // the create call.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Android drops the events of a released player.
                if (shadow.getState() != ShadowMediaPlayer.State.END) {
                    shadow.invokePreparedListener();
                }
            });
        });
    }

    /** The raw tracks that are playing now. */
    public static List<Integer> playingTracks() {
        List<Integer> tracks = new ArrayList<>();
        for (MediaPlayer player : created) {
            // Only STARTED counts, so paused, stopped or released players drop out; the list keeps
            // creation order.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                tracks.add(shadowOf(player).getSourceResId());
            }
        }
        return tracks;
    }

    /** Lets the main looper run for that many milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The ring's fill, which the view only draws. */
    public static float percent(CirclePercentView view) throws ReflectiveOperationException {
        java.lang.reflect.Field percent = CirclePercentView.class.getDeclaredField("percent");
        percent.setAccessible(true);
        return percent.getFloat(view);
    }

    /** Taps the timing option at that position in the screen's list of lengths. */
    public static void chooseTiming(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.timing_selection_recycler);
        list.scrollToPosition(position);
        // Idling lets the list lay out the row it scrolled to; before that,
        // findViewHolderForAdapterPosition can return null for it.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
    }
}
