/*
 * Robolectric tests for MainActivity, the home screen, which is rebuilt before each test after
 * Host.prepare. They read the date and time texts and open and close the right-hand ResideMenu
 * through shezhi. They follow the intents that its three items and the seven tiles send, as
 * recorded by Robolectric's shadow activity. They also dispatch real touch events, to check that
 * taps reach the tiles while the menu is closed and that a tap on the shrunk content closes it
 * while it is open.
 */
package com.example.chenxiang.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chenxiang.Host;
import com.example.chenxiang.R;
import com.netpower.rb_common.Feedback.FeedbackInputActivity;
import com.special.ResideMenu.ResideMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.example.chenxiang.Host.click;
import static com.example.chenxiang.Host.idle;
import static com.example.chenxiang.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Kept so that tests can send the home screen through pause and resume, as if another screen
     * had covered it and gone.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        Host.prepare();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @Test
    public void startShowsTheAppNameAndTodaysDateAndTime() {
        // appName is a static field of FeedbackInputActivity that must already hold the app's name
        // once the home screen has started.
        assertEquals("晨香助眠", FeedbackInputActivity.appName);
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(home, R.id.ri));
        // Calendar.MONTH counts from 0, hence the + 1.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(home, R.id.yue));
        assertEquals(now.get(Calendar.YEAR) + "年", text(home, R.id.shijian2));
        // shijian1 must be a weekday name, 日 through 六.
        assertTrue(text(home, R.id.shijian1).matches("星期[日一二三四五六]"));
        String time = text(home, R.id.shijian);
        // HH:MM is turned into minutes since midnight, so 07:05 gives 425.
        int minutes = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Allows the clock to have moved on by one minute since set-up, across midnight too: shown
        // 23:59 (1439) with now 00:00 gives (0 − 1439 + 1440) % 1440 = 1.
        assertTrue(time, time.matches("\\d\\d:\\d\\d") && (nowMinutes - minutes + 1440) % 1440 <= 1);
    }

    private ResideMenu menu() {
        // ResideMenu.attachToActivity inserts itself at index 0 of the decor view, so this cast
        // holds only after the app has attached the menu.
        return (ResideMenu) ((ViewGroup) home.getWindow().getDecorView()).getChildAt(0);
    }

    private View menuItem(String title) {
        return find(menu(), title);
    }

    /**
     * Depth-first search for the first TextView whose text equals title. It returns that
     * TextView's parent, which for a menu entry is the clickable ResideMenuItem row. It returns
     * null when nothing matches, so callers then throw on use.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // The instanceof test in the condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsOpensTheMenuOnTheRightAndClosesIt() {
        click(home, R.id.shezhi);
        idle(500);
        assertTrue(menu().b());
        int width = home.getWindow().getDecorView().getWidth();
        for (String title : new String[]{"给我们评分", "意见反馈", "QQ客服"}) {
            View item = menuItem(title);
            int[] at = new int[2];
            item.getLocationOnScreen(at);
            // The row must be showing, and its left edge must lie in the right half of the window,
            // where the right menu sits.
            assertTrue(title, item.isShown() && at[0] > width / 2);
        }
        click(home, R.id.shezhi);
        // ResideMenu.a() clears the flag and hides both menus at once, so no idle is needed before
        // these checks.
        assertFalse(menu().b());
        assertFalse(menuItem("意见反馈").isShown());
    }

    @Test
    public void menuItemsRateGiveFeedbackAndChatOnlyWhenQqIsInstalled() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles, so the app must catch it and show the no-market
        // toast.
        shadowOf(home.getApplication()).checkActivities(true);
        menuItem("给我们评分").performClick();
        assertEquals("本机未安装应用市场", ShadowToast.getTextOfLatestToast());
        // With the check off, intents are only recorded, to be read back with
        // getNextStartedActivity.
        shadowOf(home.getApplication()).checkActivities(false);
        menuItem("给我们评分").performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.chenxiang", rate.getDataString());
        menuItem("意见反馈").performClick();
        assertEquals(FeedbackInputActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menuItem("QQ客服").performClick();
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        // Nothing is started while no package named com.tencent.mobileqq exists, even with
        // activity checks off, so the outcome follows the installed packages.
        assertNull(shadowOf(home).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(home.getPackageManager()).installPackage(qq);
        menuItem("QQ客服").performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
    }

    @Test
    public void eachTileOpensItsScreenOnceUntilTheHomeScreenIsCovered() {
        // Each row holds the tile id, the activity it must open, and the expected "mode" extra,
        // which is null where none is sent.
        Object[][] tiles = {
                {R.id.baizhaoyin, WhitenoiseActivity.class, "baizhaoyin"},
                {R.id.start_listening, WhitenoiseActivity.class, "listening"},
                {R.id.zidingyi, CustomizeActivity.class, null},
                {R.id.zhuanzhu, FocusActivity.class, null},
                {R.id.minxiang, MeditationActivity.class, null},
                {R.id.huxi, BreatheActivity.class, null},
                {R.id.shuimian, SleepActivity.class, null}};
        for (Object[] tile : tiles) {
            click(home, (Integer) tile[0]);
            // The tile is clicked twice, but only one start may be recorded until the home screen
            // is covered.
            click(home, (Integer) tile[0]);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            assertEquals(tile[2], opened.getStringExtra("mode"));
            assertNull(shadowOf(home).getNextStartedActivity());
            // Runs the home screen through being covered and shown again, after which the next
            // tile may open its screen.
            controller.pause().stop().restart().start().resume();
        }
    }

    /**
     * Sends a down and, 50 ms later, an up at the view's centre through the activity, so the
     * gesture passes ResideMenu.dispatchTouchEvent before any view receives it.
     */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    @Test
    public void touchesReachTheTilesAndATapBesideTheOpenMenuClosesIt() {
        TextView focusTile = home.findViewById(R.id.zhuanzhu);
        // With the menu closed, the touch passes through to the tile.
        tap(focusTile);
        assertEquals(FocusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        tap(home.findViewById(R.id.shezhi));
        assertTrue(menu().b());
        // The tile now lies inside the shrunk content, so ResideMenu consumes both events and
        // closes on the up; the tile receives nothing and no activity starts.
        tap(focusTile);
        assertFalse(menu().b());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
