// Stand-in for the ad and statistics SDK's settings: the static fields that App assigns. No ads.
package com.lafonapps.common.config;

public class CommonConfig {
    public static boolean debug;
    public static String splashAdPlatform;
    public static String statisticsPlatform;
    public static String bannerAdPlatform;
    public static String nativeAdPlatform;
    public static String interstitialAdPlatform;
    public static String videoAdPlatform;
    public static String floatAdPlatform;
    public static String rewardAdPlatform;
    public static String[] appKeys;
    public static String xiaomiAppId;
    public static String xiaomiAppKey;
    public static String xiaomiSplashId;
    public static String xiaomiBannerId;
    public static String tencentAppId;
    public static String tencentAppKey;
    public static String tencentBannerId;
    public static String tencentInterstitialId;
    public static String admobAppId;
    public static String admobRewardedVideoId;
    public static String admobBannerId;
    public static String admobInterstitialId;
    public static String admobNativeId;
    public static String admobSplashId;
    public static String tuiaAppKey;
    public static String gdtAppId;
    public static String gdtRewardedVideoId;
    public static String gdtBannerId;
    public static String gdtInterstitialId;
    public static String gdtNativeId;
    public static String gdtSplashId;
    public static String gdtNativeExpressId;
}
