/*
 * Runs a white-noise session with a choice of sound and duration. The sound can be chosen by
 * swiping the ViewPager or by tapping the icon list; both routes go through selectSound, which
 * relabels the screen, marks the icon and, while playing, restarts sound 5 at that index. Tapping
 * the circle view plays the marked icon and starts the shared SleepTimer, swaps the icon list for
 * the bottom countdown bar and locks paging; tapping again, or the timer finishing, reverses this
 * through hideTimerPanel. The playing flag blocks duration changes, and an Intent extra mode equal
 * to listening starts playback as soon as the screen opens.
 */
package com.example.chenxiang.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.R;
import com.example.chenxiang.adapter.ModeAdapter;
import com.example.chenxiang.adapter.TimingAdapter;
import com.example.chenxiang.adapter.SoundPagerAdapter;
import com.example.chenxiang.sound.PlaybackListener;
import com.example.chenxiang.sound.SleepTimer;
import com.example.chenxiang.sound.SoundManager;
import com.example.chenxiang.util.PanelAnimator;
import com.example.chenxiang.util.TimeFormatter;
import com.example.chenxiang.pager.CustomViewPager;
import com.example.chenxiang.view.CirclePercentView;

import java.util.ArrayList;

public class WhitenoiseActivity extends AppFatherActivity implements View.OnClickListener{

    private LinearLayout bottomTimerLayout, timingPanel, displayLayout;
    private RelativeLayout timingSelectionLayout;
    private ImageButton closeButton, modeButton;
    private CirclePercentView circleView;
    private TextView labelText, timerText, bottomTimerText, progressText;
    private RecyclerView modeRecycler, timingRecycler;
    private RecyclerView.LayoutManager modeLayoutManager, timingLayoutManager;
    private ModeAdapter modeAdapter;
    private TimingAdapter timingAdapter;
    private boolean panelOpen = false;
    /**
     * Set to true just before startTimer and cleared only in hideTimerPanel; selectSound and the
     * duration list both check it.
     */
    private boolean playing = false; // 声音是否播放
    //底部功能添加容器集成
    private SoundPagerAdapter soundPagerAdapter;
    private CustomViewPager viewPager;

    /**
     * selectSound indexes this array by page or icon position, so it needs at least as many
     * entries as the pager and icon list have items, in the same order.
     */
    private String[] sceneNames = {"雨天", "海浪", "鸟鸣", "森林", "河流", "炉火", "风声", "昆虫", "图书馆",
            "火车", "陶笛", "竖琴", "钢琴", "小提琴", "长笛", "铃声", "贝壳", "小溪", "水滴", "草地"}; // 场景名称数组

    private PanelAnimator panelAnimator;
    private Typeface font;
    private ArrayList<Integer> timingOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitenois_activity_main);

        // initLists must run before initViews, because initViews gives the two recyclers the
        // managers and adapters built there.
        initLists(); // 用于装场景和倒计时的容器初始化
        initViews();

        // 动画生成器
        panelAnimator = new PanelAnimator();
        panelAnimator.attach(this);
        panelAnimator.init();

        //获取传递的数据
        String mode = getIntent().getStringExtra("mode");
        // This check runs after the views and panelAnimator exist, since startTimer animates
        // modeRecycler and locks viewPager; a missing extra opens the screen with nothing playing.
        if(mode != null && mode.equals("listening")){
            playing = true;
            startTimer();
        }
    }

    /*
     * 初始化界面
     */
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

        //viewpager集成功能区域目录
        soundPagerAdapter = new SoundPagerAdapter(this);
        soundPagerAdapter.setIcons(SoundManager.instance.getBackgroundIcons(this));
        viewPager = findViewById(R.id.viewPager);
        //设置ViewPager是否可以滑动,true时可以滑动
        viewPager.setScanScroll(true);
        viewPager.setAdapter(soundPagerAdapter);
        // Only onPageSelected changes state; the other two callbacks only log.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("TAG", "onPageScrolled------>arg0：arg0\nonPageScrolled------>arg1:arg1\nonPageScrolled------>arg2:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) { // position表示被选中页面的坐标
                Log.e("TAG", "onPageSelected------>" + position);
                // A swipe reaches selectSound through this callback, which keeps the icon list and
                // labels in step with the pager.
                selectSound(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Each state is only logged.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Log.e("TAG", "onPageScrollStateChanged------>" + "0");
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    Log.e("TAG", "onPageScrollStateChanged------>" + "1");
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    Log.e("TAG", "onPageScrollStateChanged------>" + "2");
                }
            }
        });

        // 初始化场景选择
        modeRecycler = findViewById(R.id.my_recycler_view);
        modeRecycler.setLayoutManager(modeLayoutManager);
        modeRecycler.setAdapter(modeAdapter);

        /*
         * 初始化定时器选择
         */
        timingRecycler = findViewById(R.id.timing_selection_recycler);
        timingRecycler.setLayoutManager(timingLayoutManager);
        timingRecycler.setAdapter(timingAdapter);
    }

    /*
     * 初始化场景和定时器列表
     */
    private void initLists(){
        modeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Icon positions are used interchangeably with pager page numbers, both in selectSound and
        // in setCurrentItem, so the noise icons and the pager's background icons must line up by
        // index.
        modeAdapter = new ModeAdapter(SoundManager.instance.getNoiseIcons());
        //选项设置点击事件
        modeAdapter.setOnModeClickListener(new ModeAdapter.OnModeClickListener() {
            @Override
            public void onModeClick(int position) {
                selectSound(position);
                // setHasScrollAnim(false) is applied before the jump to the tapped icon's page,
                // and startTimer sets it back to true.
                viewPager.setHasScrollAnim(false);
                // When the page actually changes, ViewPager also calls onPageSelected, which runs
                // selectSound a second time with the same position.
                viewPager.setCurrentItem(position);
            }
        });

        //倒计时列表初始化
        timingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // 初始化定时器
        timingOptions = SoundManager.instance.getTimerOptions();
        timingAdapter = new TimingAdapter(timingOptions);
        timingAdapter.setOnItemClickListener(new TimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While playing, the duration cannot change and only a toast is shown.
                if(playing == false){ // 若当前未播放
                    timingAdapter.setSelectedPosition(position);
                    timingAdapter.refresh();

                    // 计时、文字显示
                    SleepTimer.setMinutes(timingOptions.get(position));
                    // Index 8 is matched by position: both labels show 无限, and the list value at
                    // that index is still passed to setMinutes.
                    if(position == 8){
                        timerText.setText("无限");
                        bottomTimerText.setText("无限");
                    }else {
                        //setText动态显示文字内容
                        timerText.setText(timingOptions.get(position) + ":00");
                        bottomTimerText.setText(timingOptions.get(position) + ":00");
                    }
                }else{
                    Toast.makeText(WhitenoiseActivity.this, "正在播放，暂无设置定时，请先关闭，再重新设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * 选择不同的声音时的动作处理
     */
    private void selectSound(int position){
        // Sound is restarted only while playing; otherwise the choice is only recorded through
        // modeAdapter's selected position, which startTimer reads. Example: swiping to page 2
        // while stopped shows 鸟鸣 in both labels and marks icon 2, so the next start plays index 2.
        if(playing){
            SoundManager.instance.stop(5);
            SoundManager.instance.play(5, WhitenoiseActivity.this, position);
        }
        labelText.setText(sceneNames[position]);
        progressText.setText(sceneNames[position]);
        modeAdapter.setSelectedPosition(position);
        modeAdapter.refresh();
    }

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
                    playing = true;
                    startTimer();
                }else{
                    // stopTimer halts only the SleepTimer; hideTimerPanel then resets playing,
                    // brings back the icon list and unlocks paging.
                    stopTimer();
                    hideTimerPanel();
                }
                break;
        }
    }

    /*
     * 播放结束、暂停时隐藏定时器面板
     */
    private void hideTimerPanel(){
        // The flag is cleared at once, so the duration list and selectSound treat the session as
        // stopped before the fade ends.
        playing = false;
        bottomTimerLayout.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomTimerLayout.setVisibility(View.GONE);
                // The icon list is restored only after the bar's fade ends, so the two are never
                // shown together; its alpha is zeroed first so it fades in from transparent.
                modeRecycler.setAlpha(0);
                modeRecycler.setVisibility(View.VISIBLE);
                modeRecycler.animate().alpha(1).setDuration(500).setListener(null);
            }
        });
        //设置ViewPager是否可以滑动,true时可以滑动
        viewPager.setScanScroll(true);
    }

    // 暂停计时
    public void stopTimer(){
        SleepTimer.stop();
    }

    /*
     * 开始计时
     */
    public void startTimer(){
        // Turns scroll animation back on after an icon tap may have turned it off.
        viewPager.setHasScrollAnim(true);
        // The swap is chained: the icon list fades out over 500 ms, and only its end callback
        // reveals the bar and fades it in. setListener(null) on the bar removes the GONE listener
        // that an earlier hideTimerPanel left attached, which would otherwise hide the bar again.
        modeRecycler.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                modeRecycler.setVisibility(View.GONE);
                bottomTimerLayout.setAlpha(0);
                bottomTimerLayout.setVisibility(View.VISIBLE);
                bottomTimerLayout.animate().alpha(1).setDuration(500).setListener(null);
            }
        });

        // The icon marked in modeAdapter is played, and selectSound keeps that mark in step with
        // the pager; stop runs first so any current playback of sound 5 is halted.
        SoundManager.instance.stop(5);
        SoundManager.instance.play(5, WhitenoiseActivity.this, modeAdapter.getSelectedPosition());

        displayLayout.setVisibility(View.GONE);

        //设置ViewPager是否可以滑动,true时可以滑动
        viewPager.setScanScroll(false);

        // 设置计时监听，计时刷新和结束时回调
        SleepTimer.start(circleView, displayLayout, 5, new PlaybackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // A label reading 无限 (set for index 8) is left untouched, so an unlimited run
                // never shows a countdown.
                if (bottomTimerText == null || !bottomTimerText.getText().equals("无限")) {
                    bottomTimerText.setText(TimeFormatter.format(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // Finishing follows the same hide path as a manual stop, so playing is reset and
                // the icon list comes back.
                hideTimerPanel();
            }
        });
    }

    /*
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // SleepTimer keeps its minutes at class level, so the default of 5 is restored for the
        // next screen before the panel, timer and sound are shut down.
        SleepTimer.setMinutes(5);
        hideTimerPanel();
        stopTimer();
        // Sound 5 is halted and the timer stopped before SleepTimer.release and
        // SoundManager.destroy run.
        SoundManager.instance.stop(5);
        SleepTimer.release();
        SoundManager.instance.destroy();
        super.onDestroy();
    }
}
