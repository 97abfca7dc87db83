/*
 * Static helpers that read the device clock through Calendar for the date labels, turn a remaining
 * time in milliseconds into countdown text, and set the app's font on text views. Nothing is kept
 * between calls except the weekday names.
 */
package com.example.chenxiang.util;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time texts of the screens, and the countdown text.
 */
public class TimeFormatter {
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1: a Monday, 2, gives 星期一.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Day of the month, e.g. "15". */
    public static String getDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Month, e.g. "12月". */
    public static String getMonth() {
        // Calendar.MONTH counts from 0, so December, 11, shows as 12月.
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
    }

    /** Time now as HH:mm, e.g. "22:08". */
    public static String getTime() {
        Calendar now = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    /** The time now, as the home clock shows it. */
    public static String currentTime() {
        return getTime();
    }

    /**
     * Shows the time, the weekday and the year of today on the home screen's clock labels.
     */
    public static void updateClock(TextView time, TextView weekday, TextView year, ImageView background, ResideMenu menu) {
        Calendar now = Calendar.getInstance();
        time.setText(getTime());
        weekday.setText(WEEKDAYS[now.get(Calendar.DAY_OF_WEEK) - 1]);
        year.setText(now.get(Calendar.YEAR) + "年");
    }

    /**
     * Remaining time as m:ss, e.g. 299000 ms gives "4:59". A started second counts whole, so a
     * countdown shows its full length until its first second has passed.
     */
    public static String format(long millis) {
        // Adding 999 rounds up: 300000 gives 300 seconds and 5:00, 294000 gives 4:54, 1 gives 0:01
        // and 0 gives 0:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Gives the text view the app's font, as the screens load it. */
    public static void applyFont(TextView textView) {
        // Reads the font asset anew on every call.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/xiti.otf"));
    }
}
