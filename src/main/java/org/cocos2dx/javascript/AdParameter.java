package org.cocos2dx.javascript;

/**
 * The ad networks' app and placement ids, read by the ad wrappers when they load.
 */
public class AdParameter {
    //推啊
    public static String TAAppId = "YOUR_TA_APP_ID";
    public static String TABanner = "YOUR_TA_BANNER_ID";
    public static String TADobberId = "YOUR_TA_DOBBER_ID";
    //TopOn
    public static String ATSplashAd = "YOUR_AT_SPLASH_ID";
    public static String ATBanner = "YOUR_AT_BANNER_ID";
    public static String ATInterstitial = "YOUR_AT_INTERSTITIAL_ID";
    public static String ATFullVideo = "YOUR_AT_FULL_VIDEO_ID";
    public static String ATRewardVideo = "YOUR_AT_REWARD_VIDEO_ID";
    public static String ATNativAd = "YOUR_AT_NATIVE_ID";

    /**
     * The ad network's firm id as the ad events report it.
     */
    public static int getFirmId(int networkFirmId) {
        return networkFirmId;
    }
}
