/*
 * Shows a running sleep session. It starts a GIF, displays the duration chosen earlier through
 * SleepTimer.getMinutes, and starts SleepTimer with id 4 and no progress views. The text counts
 * down until the timer finishes, and then the screen closes. The timer starts only after the label
 * has been set, so the 无限 check in onTick sees the initial text. Leaving through either button or
 * through onDestroy stops the timer.
 */
package com.example.chenxiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.R;
import com.example.chenxiang.sound.PlaybackListener;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.util.TimeFormatter;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SleepingTimeActivity extends AppFatherActivity implements View.OnClickListener{
    private GifDrawable gifDrawable;
    private TextView timerText;//动态添加文字内容
    private TextView sleepText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sleep_time_activity_man);

        GifImageView gifImageView = findViewById(R.id.gifImageView);

        // The layout must give this view a GifDrawable; if it does not, the cast throws
        // ClassCastException.
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.a(0);
        gifDrawable.start();

        initViews();
    }

    private void initViews(){
        sleepText = findViewById(R.id.shuimian);
        TimeFormatter.applyFont(sleepText);

        findViewById(R.id.black_id).setOnClickListener(this);
        findViewById(R.id.kaishui).setOnClickListener(this);
        timerText = findViewById(R.id.text_timer);
        // Minutes above 40 are shown as 无限 and never count down; for example, 30 shows 30:00 and
        // is then replaced by formatted ticks.
        if(SleepTimer.getMinutes() > 40){
            timerText.setText("无限");
        }else {
            timerText.setText(SleepTimer.getMinutes() + ":00");
        }

        // Null views are passed because this screen has no progress circle; id 4 is the same one
        // that SleepActivity played.
        SleepTimer.start(null, null, 4, new PlaybackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //setText用于在TextView上显示文字。
                if (!timerText.getText().equals("无限")) {
                    timerText.setText(TimeFormatter.format(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() { // 计时结束后停止动画并关闭界面
                // The GIF is stopped before finish, and onDestroy stops it again together with the
                // timer.
                gifDrawable.stop();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.black_id:
                finish();
                break;
            case R.id.kaishui:
                // The timer is stopped before closing, and onDestroy stops it again as on every
                // other exit path.
                SleepTimer.stop();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // These stops run on every way out of the screen, including back navigation and the close
        // triggered by onFinish.
        gifDrawable.stop();
        SleepTimer.stop();
        super.onDestroy();
    }
}
