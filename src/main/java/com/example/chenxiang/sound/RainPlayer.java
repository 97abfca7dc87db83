/*
 * Keeps one PlaylistPlayer per track position in a SparseArray, so any mix of the positions can
 * sound together.
 */
package com.example.chenxiang.sound;

import android.content.Context;
import android.util.SparseArray;

/**
 * Plays several of PlaylistPlayer's twenty tracks at once, one looping PlaylistPlayer per chosen
 * position.
 */
public class RainPlayer implements SoundPlayer {
    private SparseArray<PlaylistPlayer> tracks = new SparseArray<>();

    /**
     * Starts the track of this position beside those already playing.
     */
    @Override
    public void play(Context context, int position) {
        // Stopping and dropping this position's old player first means that replaying a position
        // replaces its track instead of layering a second copy.
        setTrack(position);
        PlaylistPlayer player = new PlaylistPlayer();
        player.play(context, position);
        tracks.put(position, player);
    }

    /**
     * Silences every track started since the last setTrack of its position.
     */
    @Override
    public void stop() {
        // Stops each stored player but leaves it in the array; only setTrack removes entries.
        for (int i = 0; i < tracks.size(); i++) {
            tracks.valueAt(i).stop();
        }
    }

    /**
     * Stops this position's track, if any, and forgets it.
     */
    @Override
    public void setTrack(int position) {
        PlaylistPlayer player = tracks.get(position);
        if (player != null) {
            player.stop();
            tracks.remove(position);
        }
    }
}
