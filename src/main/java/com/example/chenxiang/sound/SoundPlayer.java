/*
 * Common contract of SoundManager's players: play with a context and a number, stop, and choose a
 * track.
 */
package com.example.chenxiang.sound;

import android.content.Context;

/**
 * One of SoundManager's players, addressed by its index in SoundManager.players.
 */
public interface SoundPlayer {
    void play(Context context, int childNum);

    void stop();

    void setTrack(int trackId);
}
