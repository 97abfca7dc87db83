/*
 * A focus screen: tapping the circle view starts one sound through SoundManager with a SleepTimer
 * countdown, and tapping again stops the timer. initData builds the timing list, whose picks set
 * SleepTimer's minutes and write the same text into timerText and countdownText; picks are refused
 * while playing. startFocus fades the bottom timer panel in and hides textPanel, and
 * hideBottomTimer fades it out, either on a second tap or when the timer finishes. onDestroy tears
 * down SleepTimer and SoundManager.
 */
package com.example.chenxiang.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.R;
import com.example.chenxiang.adapter.TimingAdapter;
import com.example.chenxiang.sound.PlaybackListener;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.util.PanelAnimator;
import com.example.chenxiang.util.TimeFormatter;
import com.example.chenxiang.view.CirclePercentView;

import java.util.ArrayList;

public class FocusActivity extends AppFatherActivity implements View.OnClickListener {
    private CirclePercentView circleView;
    private TimingAdapter timingAdapter;
    private RecyclerView timingRecycler;
    private RecyclerView.LayoutManager timingLayoutManager;
    private ArrayList<Integer> timerOptions;
    private Typeface typeface;
    private TextView titleText;
    private TextView timerText;
    private TextView countdownText;
    private TextView hintText;
    private RelativeLayout timingSelection;
    private LinearLayout bottomTimerPanel;
    private LinearLayout timingPanel;
    private LinearLayout textPanel;
    private PanelAnimator panelAnimator;
    private boolean panelShown = false;
    private boolean playing = false;
    private String[] soundNames = new String[]{"雨天", "海洋", "鸟鸣", "森林", "篝火", "街道"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.focus_activity_man);
        // initViews hands the layout manager and adapter built here to the RecyclerView, so this
        // order is needed.
        initData();
        initViews();
        this.panelAnimator = new PanelAnimator();
        this.panelAnimator.attach(this);
        this.panelAnimator.init();
    }

    private void initViews() {
        this.bottomTimerPanel = findViewById(R.id.dibudinshi);
        this.bottomTimerPanel.setVisibility(View.GONE);
        this.timingSelection = findViewById(R.id.timing_selection);
        // INVISIBLE rather than GONE keeps the panels' layout space until panelAnimator shows
        // them.
        this.timingSelection.setVisibility(View.INVISIBLE);
        this.titleText = findViewById(R.id.yuwen);
        this.timerText = findViewById(R.id.dinshi);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/xiti.otf");
        this.titleText.setTypeface(this.typeface);
        this.timerText.setTypeface(this.typeface);
        this.countdownText = findViewById(R.id.ddinshi);
        this.countdownText.setTypeface(this.typeface);
        // Both labels start at the 5-minute default that onDestroy restores.
        this.timerText.setText("5:00");
        this.countdownText.setText("5:00");
        this.hintText = findViewById(R.id.dqinjin);
        this.hintText.setTypeface(this.typeface);
        this.textPanel = findViewById(R.id.zitixianshi);
        this.textPanel.setVisibility(View.VISIBLE);
        this.circleView = findViewById(R.id.circleView);
        this.circleView.setOnClickListener(this);
        findViewById(R.id.mode_id).setOnClickListener(this);
        findViewById(R.id.black_id).setOnClickListener(this);
        this.timingPanel = findViewById(R.id.dinxian);
        this.timingPanel.setVisibility(View.INVISIBLE);
        this.timingRecycler = findViewById(R.id.timing_selection_recycler);
        this.timingRecycler.setLayoutManager(this.timingLayoutManager);
        this.timingRecycler.setAdapter(this.timingAdapter);
    }

    private void initData() {
        this.timingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.timerOptions = SoundManager.instance.getTimerOptions();
        this.timingAdapter = new TimingAdapter(this.timerOptions);
        this.timingAdapter.setOnItemClickListener(new TimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!playing) {
                    timingAdapter.setSelectedPosition(position);
                    timingAdapter.refresh();
                    SleepTimer.setMinutes(timerOptions.get(position));
                    // index 8 is the unlimited option
                    if (position == 8) {
                        timerText.setText("无限");
                        countdownText.setText("无限");
                    } else {
                        // Both labels take the same text, so 15 gives 15:00; here the panel stays
                        // open after a pick.
                        timerText.setText(timerOptions.get(position) + ":00");
                        countdownText.setText(timerOptions.get(position) + ":00");
                    }
                } else {
                    Toast.makeText(FocusActivity.this, "正在播放，暂无设置定时，请先关闭，再重新设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_id:
                finish();
                break;
            case R.id.mode_id:
                if (!panelShown) {
                    panelAnimator.show(timingSelection, timingPanel);
                    panelShown = true;
                } else {
                    // The panel is hidden by the animator alone; the views are not set GONE
                    // afterwards.
                    panelAnimator.hide(timingSelection, timingPanel);
                    panelShown = false;
                }
                break;
            case R.id.circleView:
                if (!playing) {
                    // Set before startFocus; hideBottomTimer clears it on the way out.
                    playing = true;
                    startFocus();
                } else {
                    this.stopPlayback();
                    hideBottomTimer();
                }
                break;
        }

    }

    @SuppressLint("NewApi")
    private void hideBottomTimer() {
        // Cleared at once, so a tap during the 500 ms fade starts a new session.
        this.playing = false;
        // This listener stays on the view's animator, which is why startFocus clears it.
        bottomTimerPanel.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomTimerPanel.setVisibility(View.GONE);
            }
        });
    }

    public void stopPlayback() {
        SleepTimer.stop();
    }

    @SuppressLint("NewApi")
    public void startFocus() {
        // Starts from fully transparent so each start fades in, even after a fade-out cut short.
        bottomTimerPanel.setAlpha(0f);
        bottomTimerPanel.setVisibility(View.VISIBLE);
        // setListener(null) drops the hide listener; without it this fade-in's end would set the
        // panel GONE.
        bottomTimerPanel.animate().alpha(1f).setDuration(500).setListener(null);
        // stop with the same first argument comes before play, which then starts sound index 0.
        SoundManager.instance.stop(2);
        SoundManager.instance.play(2, this,0);
        textPanel.setVisibility(View.GONE);
        // The circle view and text panel are passed to the timer here, with 2 as its mode
        // argument.
        SleepTimer.start(circleView, textPanel, 2, new PlaybackListener() {
            @Override
            public void onTick(long millis) {
                // Ticks leave the unlimited text alone and otherwise write the remaining time;
                // onFinish fades the panel and clears playing.
                if (!countdownText.getText().equals("无限")) {
                    countdownText.setText(TimeFormatter.format(millis));
                }
            }

            @Override
            public void onFinish() {
                hideBottomTimer();
            }
        });
    }
    protected void onDestroy() {
        // Order: default minutes back, timer stopped, sound stopped, then SleepTimer and
        // SoundManager released last.
        SleepTimer.setMinutes(5);
        stopPlayback();
        SoundManager.instance.stop(2);
        SleepTimer.release();
        SoundManager.instance.destroy();
        super.onDestroy();
    }
}
