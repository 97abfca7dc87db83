/*
 * Boots the app under Robolectric the way the launcher would: it asks the package manager for the
 * launch intent and builds that activity with setup, which takes it from creation to resumed. It
 * then drains the main looper and prints what the home screen's text views show. print walks the
 * view tree depth first, prunes any subtree whose root is not VISIBLE, and prints every non-empty
 * TextView, buttons included, with its resource entry name when it has an id.
 */
package com.example.chenxiang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netpower.rb_common.Feedback.FeedbackInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as Android does, the manifest's Application and
 * then its launcher activity, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the class by name, so the launcher comes from the manifest rather than from a
        // fixed class in this code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application " + app.getClass().getName() + " started; feedback appName: " + FeedbackInputActivity.appName);
        System.out.println("Launcher " + launcher.getSimpleName() + " shows:");
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
