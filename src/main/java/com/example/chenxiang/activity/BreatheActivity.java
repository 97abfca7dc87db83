/*
 * Runs a breathing exercise on one screen: a tap on the circle starts sound 0 and SleepTimer's
 * countdown, whose ticks drive the remaining-time label and the inhale or exhale prompt, and a
 * second tap or the countdown's end puts the labels back. The playing flag alone decides between
 * starting and stopping. resetLabels clears it, so it is false again after either a stop tap or
 * onFinish. onDestroy stops the countdown and sound 0 and releases the timer before the activity
 * goes.
 */
package com.example.chenxiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.R;
import com.example.chenxiang.sound.PlaybackListener;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.util.TimeFormatter;
import com.example.chenxiang.view.CirclePercentView;

/**
 * Breathing screen. Tapping the circle plays the ocean sound under the shared countdown and tells
 * the user to breathe in or out, turn and turn about; tapping it again stops.
 */
public class BreatheActivity extends AppFatherActivity implements View.OnClickListener {
    private static final int BREATH_SECONDS = 4;
    private CirclePercentView circleView;
    private TextView timerText;
    private TextView breathText;
    private boolean playing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breathe_activity_main);
        timerText = findViewById(R.id.dinshi);
        breathText = findViewById(R.id.huxi_text);
        TimeFormatter.applyFont(timerText);
        TimeFormatter.applyFont(breathText);
        circleView = findViewById(R.id.circleView);
        circleView.setOnClickListener(this);
        findViewById(R.id.black_id).setOnClickListener(this);
        resetLabels();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black_id:
                finish();
                break;
            case R.id.circleView:
                if (!playing) {
                    startBreathing();
                } else {
                    SleepTimer.stop();
                    resetLabels();
                }
                break;
        }
    }

    private void startBreathing() {
        playing = true;
        // Id 0 is OceanPlayer, the same id that SleepTimer.start stops at the end.
        SoundManager.instance.stop(0);
        SoundManager.instance.play(0, this, 0);
        // Read once at start from the configured minutes, so each tick's elapsed time is measured
        // against the length the countdown began with; 5 minutes gives 300000.
        final long total = SleepTimer.getMinutes() * 60000L;
        SleepTimer.start(circleView, null, 0, new PlaybackListener() {
            @Override
            public void onTick(long millisLeft) {
                timerText.setText(TimeFormatter.format(millisLeft));
                long elapsedSeconds = (total - millisLeft) / 1000;
                // The prompt flips every BREATH_SECONDS: with 300000 total and 294000 left, 6
                // seconds have passed, 6 / 4 = 1 is odd, so it shows 呼气; at 2 seconds the step is
                // 0, which gives 吸气.
                breathText.setText((elapsedSeconds / BREATH_SECONDS) % 2 == 0 ? "吸气" : "呼气");
            }

            @Override
            public void onFinish() {
                resetLabels();
            }
        });
    }

    private void resetLabels() {
        playing = false;
        // Shows the full length, e.g. 5:00, the same text format gives before the first second has
        // passed.
        timerText.setText(SleepTimer.getMinutes() + ":00");
        breathText.setText("点击圆圈开始");
    }

    @Override
    protected void onDestroy() {
        SleepTimer.stop();
        SoundManager.instance.stop(0);
        SleepTimer.release();
        super.onDestroy();
    }
}
