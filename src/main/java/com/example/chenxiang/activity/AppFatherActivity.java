package com.example.chenxiang.activity;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class AppFatherActivity extends Activity {
}
