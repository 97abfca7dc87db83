/*
 * Home screen: shows the date and time, runs a background animation while in the foreground, and
 * opens the other screens from its buttons. A ResideMenu on the right holds rating, feedback and
 * customer-chat items, and every touch is routed through it. Buttons start their screens with
 * explicit intents; the navigating flag blocks further taps until this screen stops, and
 * WhitenoiseActivity gets a mode extra saying which button opened it.
 */
package com.example.chenxiang.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.R;
import com.example.chenxiang.anim.BackgroundAnimator;
import com.example.chenxiang.util.TimeFormatter;
import com.netpower.rb_common.Feedback.FeedbackInputActivity;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

public class MainActivity extends AppFatherActivity implements View.OnClickListener {
    private ResideMenu resideMenu;
    private TextView dayText;
    private TextView monthText;
    private TextView timeText;
    private TextView weekdayText;
    private TextView yearText;
    private ImageView backgroundImage;
    private LinearLayout bannerContainer;
    private ResideMenuItem rateItem;
    private ResideMenuItem feedbackItem;
    private ResideMenuItem qqItem;
    /**
     * Both callbacks have empty bodies, so the listener set in onCreate triggers nothing.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        public void a() {
        }

        public void b() {
        }
    };
    BackgroundAnimator backgroundAnimator;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // Must exist before any touch arrives, since dispatchTouchEvent forwards every event to
        // it.
        this.resideMenu = new ResideMenu(this);
        this.resideMenu.setUse3D(true);
        this.resideMenu.setBackground(R.drawable.ic_white_noise_bg_01);
        this.resideMenu.attachToActivity(this);
        this.resideMenu.setMenuListener(this.menuListener);
        this.resideMenu.setScaleValue(0.6F);
        this.rateItem = new ResideMenuItem(this, R.drawable.list_icon_pingjia, "给我们评分");
        this.feedbackItem = new ResideMenuItem(this, R.drawable.list_icon_feedback, "意见反馈");
        this.qqItem = new ResideMenuItem(this, R.drawable.ic_qq, "QQ客服");
        this.rateItem.setOnClickListener(this);
        this.feedbackItem.setOnClickListener(this);
        this.qqItem.setOnClickListener(this);
        // All three items go on the right and the left swipe direction is disabled, so the menu is
        // reached from the right side only.
        this.resideMenu.addMenuItem(this.rateItem, ResideMenu.DIRECTION_RIGHT);
        this.resideMenu.addMenuItem(this.feedbackItem, ResideMenu.DIRECTION_RIGHT);
        this.resideMenu.addMenuItem(qqItem, ResideMenu.DIRECTION_RIGHT);
        this.resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the menu object and its result is returned; super.dispatchTouchEvent
        // is not called here, so views only get what the menu passes on.
        return this.resideMenu.dispatchTouchEvent(ev);
    }

    private void initViews() {
        this.bannerContainer = findViewById(R.id.bannercontainer);
        findViewById(R.id.shezhi).setOnClickListener(this);
        this.backgroundImage = findViewById(R.id.main_image_background);
        // Needs the background image view, so it is made after that lookup.
        backgroundAnimator = new BackgroundAnimator(this, backgroundImage);
        this.dayText = findViewById(R.id.ri);
        this.monthText = findViewById(R.id.yue);
        this.timeText = findViewById(R.id.shijian);
        this.weekdayText = findViewById(R.id.shijian1);
        this.yearText = findViewById(R.id.shijian2);
        findViewById(R.id.baizhaoyin).setOnClickListener(this);
        findViewById(R.id.shuimian).setOnClickListener(this);
        findViewById(R.id.minxiang).setOnClickListener(this);
        findViewById(R.id.zhuanzhu).setOnClickListener(this);
        findViewById(R.id.huxi).setOnClickListener(this);
        findViewById(R.id.zidingyi).setOnClickListener(this);
        findViewById(R.id.start_listening).setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        // The texts are refreshed on every return to this screen, not just once at creation.
        if (this.dayText != null) {
            this.dayText.setText(TimeFormatter.getDay());
            this.monthText.setText(TimeFormatter.getMonth());
            this.timeText.setText(TimeFormatter.getTime() + "");
        }
        TimeFormatter.updateClock(this.timeText, this.weekdayText, this.yearText, this.backgroundImage,this.resideMenu);
       // Starting here and stopping in onPause keeps the animation running only while the screen
       // is in the foreground.
       backgroundAnimator.start();
    }

   @Override
   protected void onPause() {
      super.onPause();
      backgroundAnimator.stop();
   }

    // set while another screen is being opened, cleared in onStop
    private boolean navigating = false;
    @Override
    protected void onStop() {
        super.onStop();
        // Clearing it here lets the buttons work again once the opened screen has fully covered
        // this one.
        navigating = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Menu items are matched by object, not id, and after their branch the tap still goes on
        // to the switch below.
        if (v == rateItem) {
            resideMenu.a();
            // Opens this app's own store page, and FLAG_ACTIVITY_NEW_TASK starts the store in its
            // own task. Without a store only a toast is shown.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "本机未安装应用市场", Toast.LENGTH_SHORT).show();
            }
        } else if (v == feedbackItem) {
            resideMenu.a();
            Intent intent = new Intent(this, FeedbackInputActivity.class);
            startActivity(intent);
        } else if (v == qqItem) {
            // The chat link is opened only when that package is found; otherwise only a toast is
            // shown.
            if (isAppInstalled(this, "com.tencent.mobileqq")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"));
                startActivity(intent);
            } else {
                Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
            }

        }
        // While a screen is being opened all the buttons below are ignored, so a quick double tap
        // starts at most one screen.
        if (!navigating) {
            switch (viewId) {
                case R.id.shezhi:
                    if (this.resideMenu.b()) {
                        resideMenu.a();
                    } else {
                        // Opens the menu on the side that the items were added to.
                        resideMenu.a(ResideMenu.DIRECTION_RIGHT);
                    }
                    break;
                case R.id.zhuanzhu:
                    navigating = true;
                    Intent focus = new Intent();
                    focus.setClass(this, FocusActivity.class);
                    this.startActivity(focus);
                    break;
                case R.id.huxi:
                    navigating = true;
                    Intent breathe = new Intent();
                    breathe.setClass(this, BreatheActivity.class);
                    this.startActivity(breathe);
                    break;
                case R.id.zidingyi:
                    navigating = true;
                    Intent customize = new Intent();
                    customize.setClass(this, CustomizeActivity.class);
                    this.startActivity(customize);
                    break;
                case R.id.baizhaoyin:
                    navigating = true;
                    Intent whitenoise = new Intent();
                    whitenoise.setClass(this, WhitenoiseActivity.class);
                    // The same screen serves two buttons; the mode extra tells it which one was
                    // tapped.
                    whitenoise.putExtra("mode", "baizhaoyin");
                    this.startActivity(whitenoise);
                    break;
                case R.id.minxiang:
                    navigating = true;
                    Intent meditation = new Intent();
                    meditation.setClass(this, MeditationActivity.class);
                    this.startActivity(meditation);
                    break;
                case R.id.start_listening:
                    navigating = true;
                    Intent listening = new Intent();
                    listening.setClass(this, WhitenoiseActivity.class);
                    listening.putExtra("mode", "listening");
                    this.startActivity(listening);
                    break;
                case R.id.shuimian:
                    navigating = true;
                    Intent sleep = new Intent();
                    sleep.setClass(this, SleepActivity.class);
                    this.startActivity(sleep);
                    break;
            }
        }
    }

    /**
     * Returns false for a null or empty name and when NameNotFoundException is thrown; any
     * ApplicationInfo found means true.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        ApplicationInfo applicationInfo;
        if (packagename != null && !"".equals(packagename)) {
            try {
                // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
                applicationInfo = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }
            return applicationInfo == null ? false : true;
        }
        return false;
    }


}
