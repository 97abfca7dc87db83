/*
 * Callback pair for SleepTimer's countdown: per-tick remaining millis, then end.
 */
package com.example.chenxiang.sound;

/**
 * Receives the ticks and the end of the countdown that SleepTimer runs.
 */
public interface PlaybackListener {
    void onTick(long millisLeft);

    void onFinish();
}
