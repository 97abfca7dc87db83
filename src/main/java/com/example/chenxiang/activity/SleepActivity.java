/*
 * Lets the user choose how long sleep sound should run and then starts it. Tapping a duration
 * stores its minutes in SleepTimer and updates the summary text; the start button plays sound 4
 * and opens SleepingTimeActivity. No timer runs on this screen: SleepingTimeActivity reads the
 * stored minutes back through SleepTimer.getMinutes, so the choice has to be made before pressing
 * start. Unlike the other screens, no playing flag blocks duration changes here.
 */
package com.example.chenxiang.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.R;
import com.example.chenxiang.adapter.SleepTimingAdapter;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.util.TimeFormatter;

import java.util.ArrayList;

public class SleepActivity extends AppFatherActivity implements View.OnClickListener{

    private TextView timerText;
    private RecyclerView timingRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private SleepTimingAdapter timingAdapter;
    private Typeface font;
    private ArrayList<Integer> timingOptions;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_activity_man);
        // initTimingList runs first because initViews attaches the layout manager and adapter that
        // it creates.
        initTimingList(); // 用于装倒计时的容器初始化
        initViews();
    }

    private void initViews(){
        TimeFormatter.applyFont(findViewById(R.id.shui_text));
        //初始化时间选择区域
        timingRecycler = findViewById(R.id.timing_selection_recycler);
        timingRecycler.setLayoutManager(layoutManager);
        timingRecycler.setAdapter(timingAdapter);
        TextView textView = findViewById(R.id.shi_jian);
        //显示当前时间
        font = Typeface.createFromAsset(getAssets(), "fonts/xiti.otf");
        textView .setTypeface(font);
        // The current time is read once when the screen is created; nothing here refreshes it
        // afterwards.
        textView.setText(TimeFormatter.currentTime());
        findViewById(R.id.black_id).setOnClickListener(this);
        findViewById(R.id.kaishui).setOnClickListener(this);
        timerText = findViewById(R.id.text_timer);
        // The default text matches the 5 minutes that onDestroy writes back into SleepTimer.
        timerText.setText("将于5分钟后停止");
    }

    private void initTimingList(){
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // 初始化定时器
        timingOptions = SoundManager.instance.getTimerOptions();
        timingAdapter = new SleepTimingAdapter(timingOptions);
        timingAdapter.setOnSleepTimingClickListener(new SleepTimingAdapter.OnSleepTimingClickListener() {
            @Override
            public void onSleepTimingClick(int position) {
                timingAdapter.setSelectedPosition(position);
                timingAdapter.refresh();
                //动态添加文字内容
                SleepTimer.setMinutes(timingOptions.get(position));
                // Index 8 is matched by position: the text shows 无限, but the list value at that
                // index is still passed to setMinutes.
                if(position == 8){
                    timerText.setText("无限");
                }else {
                    timerText.setText("将于" + timingOptions.get(position) + "分钟后停止");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.black_id:
                finish();
                break;
            case R.id.kaishui:
                // Sound 4 is stopped and then played, so a repeated press restarts it; it keeps
                // playing after SleepingTimeActivity opens, and that screen runs the timer with
                // the same id 4.
                SoundManager.instance.stop(4);
                SoundManager.instance.play(4, SleepActivity.this, 0);
                Intent sleepingTime = new Intent();
                sleepingTime.setClass(this, SleepingTimeActivity.class);
                startActivity(sleepingTime);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the shared default so the next screen that reads SleepTimer starts at 5
        // minutes.
        SleepTimer.setMinutes(5);
        super.onDestroy();
    }
}
