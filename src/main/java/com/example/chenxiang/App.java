/*
 * Sets up process-wide ad, statistics and app-key settings when the application starts, then runs
 * the common initializer and fills two static fields that the feedback screen uses. onCreate runs
 * the b_2 startup first and then initSdkConfig. initSdkConfig writes the CommonConfig static
 * fields before calling CommonInitializer.init, so the initializer sees the values chosen here.
 * All the state it touches is static and shared across the process.
 */
package com.example.chenxiang;

import android.provider.Settings;
import android.support.a.b_2;

import com.lafonapps.common.config.CommonConfig;
import com.lafonapps.common.init.CommonInitializer;
import com.netpower.rb_common.Feedback.FeedbackInputActivity;

public class App extends b_2 {
    @Override
    public void onCreate() {
        // The b_2 onCreate runs first, so the base class finishes its own startup before any
        // settings here are written.
        super.onCreate();

        initSdkConfig();
    }

    /**
     * Assignments run top to bottom on static fields, so a later write to the same field replaces
     * an earlier one.
     */
    private void initSdkConfig(){
        CommonConfig.debug = false;
        CommonConfig.splashAdPlatform = "tencent";
        CommonConfig.statisticsPlatform = "xiaomi";
        CommonConfig.bannerAdPlatform = "tuia";
        CommonConfig.nativeAdPlatform = "tuia";
        CommonConfig.interstitialAdPlatform = "xiaomi";
        CommonConfig.videoAdPlatform = "xiaomi";
        CommonConfig.floatAdPlatform = "tuia";
        CommonConfig.rewardAdPlatform = "tuia";
        // Replaces any earlier appKeys array with a new three-element array; the whole array is
        // swapped, not merged.
        CommonConfig.appKeys = new String[]{"YOUR_APP_KEY_1","YOUR_APP_KEY_2","YOUR_APP_KEY_3"};

        //Xiaomi
        CommonConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
        CommonConfig.xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
        CommonConfig.xiaomiSplashId = "";
        CommonConfig.xiaomiBannerId = "";

        //Tencent
        CommonConfig.tencentAppId = "";
        CommonConfig.tencentAppKey = "YOUR_TENCENT_APP_KEY";
        CommonConfig.tencentBannerId = "";
        CommonConfig.tencentInterstitialId = "";

        //AdmobAdConfig
        CommonConfig.admobAppId = "YOUR_ADMOB_APP_ID";		//Admob
        CommonConfig.admobRewardedVideoId = "YOUR_ADMOB_REWARDED_VIDEO_ID";	//激励
        CommonConfig.admobBannerId = "";
        CommonConfig.admobInterstitialId = "";
        CommonConfig.admobNativeId = "";
        CommonConfig.admobSplashId = "YOUR_ADMOB_SPLASH_ID";

        //推啊
        CommonConfig.tuiaAppKey = "";

        // These gdt values stay in effect unless a later assignment in this method overwrites
        // them.
        CommonConfig.gdtAppId = "YOUR_GDT_APP_ID";
        CommonConfig.gdtRewardedVideoId = "YOUR_GDT_REWARDED_VIDEO_ID";
        CommonConfig.gdtInterstitialId = "";
        CommonConfig.gdtNativeId = "";
        CommonConfig.gdtSplashId = "YOUR_GDT_SPLASH_ID";
        CommonConfig.gdtNativeExpressId = "YOUR_GDT_NATIVE_EXPRESS_ID";

        if("vivo".equalsIgnoreCase("baidu")){
            CommonConfig.gdtAppId = "YOUR_GDT_APP_ID";
            CommonConfig.gdtRewardedVideoId = "YOUR_GDT_REWARDED_VIDEO_ID";
            CommonConfig.gdtInterstitialId = "";
            CommonConfig.gdtNativeId = "";
            CommonConfig.gdtSplashId = "YOUR_GDT_SPLASH_ID";
            CommonConfig.gdtNativeExpressId = "YOUR_GDT_NATIVE_EXPRESS_ID";
        }
        if("huawei".equalsIgnoreCase("baidu")){
            CommonConfig.gdtAppId = "YOUR_GDT_APP_ID";
            CommonConfig.gdtRewardedVideoId = "YOUR_HUAWEI_GDT_REWARDED_VIDEO_ID";
            CommonConfig.gdtBannerId = "";
            CommonConfig.gdtInterstitialId = "";
            CommonConfig.gdtNativeId = "";
            CommonConfig.gdtSplashId = "YOUR_HUAWEI_GDT_SPLASH_ID";
            CommonConfig.gdtNativeExpressId = "YOUR_HUAWEI_GDT_NATIVE_EXPRESS_ID";
        }
        if("oppo".equalsIgnoreCase("baidu")){
            CommonConfig.gdtAppId = "YOUR_GDT_APP_ID";
            CommonConfig.gdtRewardedVideoId = "YOUR_OPPO_GDT_REWARDED_VIDEO_ID";
            CommonConfig.gdtBannerId = "";
            CommonConfig.gdtInterstitialId = "";
            CommonConfig.gdtNativeId = "";
            CommonConfig.gdtSplashId = "YOUR_OPPO_GDT_SPLASH_ID";
            CommonConfig.gdtNativeExpressId = "YOUR_OPPO_GDT_NATIVE_EXPRESS_ID";
        }


        // Init runs only after every assignment above it, so it reads the settings made here;
        // calling it earlier would let it see the fields' previous values.
        CommonInitializer.init(this);

        // Copies the app name from string resources into a static field so the feedback screen can
        // read it.
        FeedbackInputActivity.appName = getString(R.string.app_name);
        // ANDROID_ID is read through the application context's content resolver and is returned as
        // a hex string.
        FeedbackInputActivity.deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    }
}
