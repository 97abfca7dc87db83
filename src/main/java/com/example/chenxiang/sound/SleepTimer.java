/*
 * Runs one static countdown that fills a circular progress view. When the countdown ends or is
 * stopped, it shows the settings layout again, zeroes the view and stops the SoundManager player
 * at the stored index. start records these targets, cancels any earlier timer and starts a new
 * one. stop, release and onFinish all go through resetDisplay.
 */
package com.example.chenxiang.sound;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.chenxiang.view.CirclePercentView;

public class SleepTimer {
    private static CirclePercentView view;
    private static LinearLayout layout;
    private static int playerIndex;
 private static PlaybackListener listener;
 private static int minutes = 5;
 private static long msPerMinute = 1000 * 60;
 private static CountDownTimer timer;
    public static void setMinutes(int minute) {
        // A choice of 45 is stored as 1500 minutes; any other value is stored as given.
        if(minute==45){
            minutes=1500;
        }else  minutes=minute;

        Log.d("TAG", "setMillis: "+minute);
    }
    public static int getMinutes() {
        return minutes;
    }
    public static void start(final CirclePercentView percentView,LinearLayout settingslayout,int index,PlaybackListener playbackListener) {
        playerIndex=index;
        listener=playbackListener;
        view = percentView;
        layout=settingslayout;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The total is minutes × 60000 ms, ticking once per second; with the default 5 this is
        // 300000 ms.
        timer = new CountDownTimer(msPerMinute * minutes, 1000) {
            @Override
            public void onTick(long timeLeft) {
                if (percentView != null) {
                    // Percent elapsed: at 150000 ms left of 300000 this gives 100 − 50 = 50.
                    percentView.setPercent(100 - ((float) timeLeft / (msPerMinute * minutes)) * 100);
                    Log.d("TAG", "onTick:记时== " + (float) (timeLeft/ 1000) /(msPerMinute * minutes/1000)+"秒后可重发");
                    Log.d("TAG", "onTick:总时间==" + (msPerMinute * minutes)/1000);
                    Log.d("TAG", "onTick:剩余时间==" + (timeLeft/1000));
                }
                // listener is called on every tick with no null check, so start must receive a
                // non-null playbackListener.
                listener.onTick(timeLeft);
            }
            @Override
            public void onFinish() {
                    listener.onFinish();
                    resetDisplay();
            }
        };
        timer.start();
    }
    public static void stop() {
        resetDisplay();
        if (timer!=null)timer.cancel();

    }

    private static void resetDisplay() {
        if(layout!=null)layout.setVisibility(View.VISIBLE);
        if (view!=null)view.setPercent(0);
        // Stopping the player here means stop(), release() and a finished countdown all silence
        // the sound as well as resetting the display.
        SoundManager.instance.stop(playerIndex);
    }

    public static void release() {
        resetDisplay();
        if (timer!=null)timer.cancel();
        if(view!=null)view=null;
        if(layout!=null) layout=null;
    }
}
