/*
 * Runs a timed sound session on one screen. The user picks a duration from a horizontal list, taps
 * the circle view to start sound 3 together with the shared SleepTimer, and taps it again to stop.
 * The chosen duration is passed only to SleepTimer.setMinutes, and start is later called with no
 * duration argument, so the choice has to be made before playback begins. The playing flag guards
 * both the circle toggle and the duration list, and hideTimerPanel clears it whether the user
 * stops or the timer finishes. A PanelAnimator shows and hides the duration panel when the mode
 * button is pressed.
 */
package com.example.chenxiang.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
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

public class MeditationActivity extends AppFatherActivity implements View.OnClickListener{

    private LinearLayout bottomTimerLayout, timingPanel, displayLayout;
    private RelativeLayout timingSelectionLayout;
    private ImageButton closeButton, modeButton;
    private CirclePercentView circleView;
    private TextView labelText, timerText, bottomTimerText, progressText;
    private RecyclerView timingRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private TimingAdapter timingAdapter;
    /**
     * Tracks whether the timing panel is showing, so the mode button alternates between show and
     * hide; it starts false to match the INVISIBLE state that initViews sets.
     */
    private boolean panelOpen = false;
    /**
     * Set to true just before startTimer and cleared only in hideTimerPanel; while it is true,
     * taps on the duration list are refused.
     */
    private boolean playing = false; // 声音是否播放
    private String[] sceneNames = {"雨天", "海洋", "鸟鸣", "森林", "篝火", "街道"}; // 场景名称数组
    private PanelAnimator panelAnimator;
    private Typeface font;
    private ArrayList<Integer> timingOptions;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_activity_main);
        // This must run before initViews, because initViews gives the RecyclerView the layout
        // manager and adapter built here; in the other order the recycler would receive nulls.
        initTimingList(); // 用于装倒计时的容器初始化

        initViews();

        // 动画生成器
        panelAnimator = new PanelAnimator();
        panelAnimator.attach(this);
        panelAnimator.init();
    }

    private void initViews(){

        // 初始化底部计时区域
        bottomTimerLayout = findViewById(R.id.dibudinshi);
        bottomTimerLayout.setVisibility(View.GONE);

        // 初始化倒计时选择面板
        timingSelectionLayout = findViewById(R.id.timing_selection);
        timingSelectionLayout.setVisibility(View.INVISIBLE);

        // 初始化场景文本显示区域
        labelText = findViewById(R.id.yuwen);
        timerText = findViewById(R.id.dinshi);

        font = Typeface.createFromAsset(getAssets(), "fonts/xiti.otf");
        labelText.setTypeface(font);
        timerText.setTypeface(font);

        // 初始化倒计时文本
        bottomTimerText = findViewById(R.id.ddinshi);
        bottomTimerText.setTypeface(font);
        // Both labels start at 5:00, which matches the 5 minutes that onDestroy writes back into
        // SleepTimer.
        timerText.setText("5:00");
        bottomTimerText.setText("5:00");

        // 初始化进度文本
        progressText = findViewById(R.id.dqinjin);
        progressText.setTypeface(font);

        // 初始化圆形进度视图和显示布局
        displayLayout = findViewById(R.id.zitixianshi);
        displayLayout.setVisibility(View.VISIBLE);
        circleView = findViewById(R.id.circleView);
        circleView.setOnClickListener(this);

        // 初始化按钮
        modeButton = findViewById(R.id.mode_id);
        modeButton.setOnClickListener(this);
        closeButton = findViewById(R.id.black_id);
        closeButton.setOnClickListener(this);

        // 初始化倒计时选择区域
        timingPanel = findViewById(R.id.dinxian);
        timingPanel.setVisibility(View.INVISIBLE);

        timingRecycler = findViewById(R.id.timing_selection_recycler);
        timingRecycler.setLayoutManager(layoutManager);
        timingRecycler.setAdapter(timingAdapter);
    }
    //设置点击事件切换时间
    private void initTimingList(){
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // 初始化定时器
        timingOptions = SoundManager.instance.getTimerOptions();
        timingAdapter = new TimingAdapter(timingOptions);
        timingAdapter.setOnItemClickListener(new TimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While playing, the selection, the timer's minutes and both labels stay
                // unchanged, and only a toast is shown.
                if(playing == false){ // 若当前未播放
                    timingAdapter.setSelectedPosition(position);
                    timingAdapter.refresh();
                    // 计时、文字显示
                    SleepTimer.setMinutes(timingOptions.get(position));
                    // Index 8 is matched by position, not by value: both labels show 无限 whatever
                    // number sits there, and that number is still passed to setMinutes.
                    if(position == 8){
                        timerText.setText("无限");
                        bottomTimerText.setText("无限");
                    }else {
                        timerText.setText(timingOptions.get(position) + ":00");
                        bottomTimerText.setText(timingOptions.get(position) + ":00");
                    }
                }else{
                    Toast.makeText(MeditationActivity.this, "正在播放，暂无设置定时，请先关闭，再重新设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //重写OnClick事件进行时间选择切换
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.black_id:
                finish();
                break;
            case R.id.mode_id:
                // panelOpen flips only in this branch, so each press alternates between show and
                // hide.
                if(!panelOpen){
                    panelAnimator.show(timingSelectionLayout, timingPanel);
                    panelOpen = true;
                }else{
                    panelAnimator.hide(timingSelectionLayout, timingPanel);
                    panelOpen = false;
                }
                break;
            case R.id.circleView:
                if(!playing){
                    // The flag is set before startTimer so the guard on the duration list takes
                    // effect at once.
                    playing = true;
                    startTimer();
                }else{
                    // stopTimer halts only the SleepTimer; hideTimerPanel then fades out the
                    // bottom bar and resets playing.
                    stopTimer();
                    hideTimerPanel();
                }
                break;
        }
    }

    private void hideTimerPanel(){
        // The flag is cleared before the fade begins, so a new duration can be picked immediately
        // rather than after 500 ms.
        playing = false;
        bottomTimerLayout.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only once the fade ends, so the bar fades out first and then
                // frees its layout space.
                bottomTimerLayout.setVisibility(View.GONE);
            }
        });
    }

    // 暂停计时
    public void stopTimer(){
        SleepTimer.stop();
    }

    /*
     * 开始计时
     */
    public void startTimer(){
        // Alpha is zeroed before the bar is made visible so it fades in from transparent instead
        // of flashing at full opacity; setListener(null) removes the GONE listener that an earlier
        // hideTimerPanel left on this view's animator, which would otherwise hide the bar again.
        bottomTimerLayout.setAlpha(0);
        bottomTimerLayout.setVisibility(View.VISIBLE);
        bottomTimerLayout.animate().alpha(1).setDuration(500).setListener(null);
        // stop runs first so that any current playback of sound 3 is halted before play starts it
        // again.
        SoundManager.instance.stop(3);
        SoundManager.instance.play(3, MeditationActivity.this, 0);
        displayLayout.setVisibility(View.GONE);
        // 设置计时监听，计时刷新和结束时回调
        SleepTimer.start(circleView, displayLayout, 3, new PlaybackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //setText用于在TextView上显示文字。
                if (!bottomTimerText.getText().equals("无限")) {
                    bottomTimerText.setText(TimeFormatter.format(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // Finishing follows the same hide path as a manual stop, so playing is reset and a
                // new duration can be chosen.
                hideTimerPanel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // SleepTimer keeps its minutes at class level, so the default of 5 is restored here;
        // otherwise the next screen would start with this screen's last choice.
        SleepTimer.setMinutes(5);
        stopTimer();
        SoundManager.instance.stop(3);
        SleepTimer.release();
        SoundManager.instance.destroy();
        super.onDestroy();
    }
}
