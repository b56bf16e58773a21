/*
 * Bridges the game's JavaScript to the statistics SDK, the ad wrappers and WeChat login. onCreate
 * stores the instance in a static field, starts the SDK and then each wrapper; the static bridge
 * methods reach the wrappers through that field, posting show and close calls to the UI thread
 * while status getters read directly. Outcomes for the game sit in static fields that setters fill
 * and read-and-reset getters hand over once. onResume and onPause restart and stop the counting of
 * online time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.example.rqGame.Datas.JsonStrObject;
import com.example.rqGame.Datas.RqGameMgr;
import com.example.rqGame.RqGame;

import org.cocos2dx.javascript.rq.TA.TABannerActivity;
import org.cocos2dx.javascript.rq.TA.TABrActivity;
import org.cocos2dx.javascript.rq.TA.TADobberActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONBannerActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONFullScreenVideoActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONInterstitialActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONNativeActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONRewardVideoActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONSplashActivity;
import org.cocos2dx.javascript.wx.WxInitActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's main activity: starts the statistics SDK, every ad wrapper and WeChat. The game's
 * JavaScript calls its static methods through the engine's reflection bridge, on the engine's
 * thread; each hands its wrapper call to the UI thread.
 */
public class AppActivity extends Activity {
    private static final String RQGAME_APP_KEY = "YOUR_RQGAME_APP_KEY";
    /**
     * Set in onCreate and read by every bridge method, so the game can call the bridge only once
     * the activity has been created; a newer activity replaces it.
     */
    private static AppActivity app;

    //漂浮广告位置，由游戏给出
    public static int adDobberTpe = 0;
    public static int vx = 0;
    public static int vy = 0;
    public static int dobberX = 0;
    public static int dobberY = 0;

    //给游戏的状态，游戏读取后清零
    private static int rewardAdStatus = 0;
    /**
     * getRewardAdStatus zeroes only the status, so the last type persists across reads.
     */
    private static int rewardAdType = 0;
    private static int playAdSplash = 0;
    private static String ad_situation = "";
    /**
     * Empty means no code is waiting.
     */
    private static String wxCode = "";

    /**
     * Start times from SystemClock.elapsedRealtime keyed by event name; each entry lives from
     * timeEvent until the sendAdEvent of that name takes it out.
     */
    private final Map<String, Long> timeEvents = new HashMap<>();

    private final TOPONSplashActivity splashAd = new TOPONSplashActivity();
    private final TOPONBannerActivity bannerAd = new TOPONBannerActivity();
    private final TOPONInterstitialActivity interstitialAd = new TOPONInterstitialActivity();
    private final TOPONFullScreenVideoActivity fullVideoAd = new TOPONFullScreenVideoActivity();
    private final TOPONRewardVideoActivity rewardVideoAd = new TOPONRewardVideoActivity();
    private final TOPONNativeActivity nativeAd = new TOPONNativeActivity();
    private final TABannerActivity taBanner = new TABannerActivity();
    private final TADobberActivity taDobber = new TADobberActivity();
    private final TABrActivity taBr = new TABrActivity();
    private final WxInitActivity wx = new WxInitActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // The statistics SDK starts ahead of the wrappers whose events go through it.
        RqGame.instance.init(this, RQGAME_APP_KEY, RqGame.Source.normal, getVersionCode());
        bannerAd.init(this);
        interstitialAd.init(this);
        fullVideoAd.init(this);
        rewardVideoAd.init(this);
        nativeAd.init(this);
        taBanner.init(this);
        taDobber.init(this);
        taBr.init(this);
        wx.init(this);
        // Last, so that its full-screen container lies over the banners.
        splashAd.init(this);
    }

    private int getVersionCode() {
        try {
            // Returns 0 when the package manager cannot find this package.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of stopRecordTime in onPause; OnlineTimeTest shows that a stop reports the
        // seconds counted since the last report.
        RqGameMgr.instance.restartRecordTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RqGameMgr.instance.stopRecordTime();
    }

    @Override
    protected void onDestroy() {
        // Of the wrappers, only taBanner gets a destroy call, made before the activity's own
        // teardown.
        taBanner.onDestroy();
        super.onDestroy();
    }

    /**
     * Reports an ad event to the statistics SDK; a timer that timeEvent started for this name adds
     * its elapsed milliseconds as duration.
     */
    public void sendAdEvent(String event, String adType, String situation, int firmId) {
        // A pooled object; it goes back only after getJsonStr has produced the text, because
        // returning it clears it.
        JsonStrObject value = RqGameMgr.instance.getJsonStrObject();
        value.addParameter("ad_type", adType);
        value.addParameter("ad_situation", situation);
        value.addParameter("firm_id", firmId);
        // remove rather than get: a timer serves one report, and a later event of the same name
        // without a new timeEvent carries no duration.
        Long start = timeEvents.remove(event);
        if (start != null) {
            // Elapsed time cast to int: a start at 1000 and a report at 6000 give duration 5000;
            // spans beyond about 24.8 days would not fit in an int.
            value.addParameter("duration", (int) (SystemClock.elapsedRealtime() - start));
        }
        RqGameMgr.instance.userUploadEvent(event, value.getJsonStr());
        RqGameMgr.instance.revertJsonStrObject(value);
    }

    public void timeEvent(String event) {
        // Calling it again before the report restarts the timer, since put replaces the start.
        timeEvents.put(event, SystemClock.elapsedRealtime());
    }

    public String getAd_situation() {
        return ad_situation;
    }

    /**
     * AppActivityTest expects status 1 and type 2 after a rewarded playback, and status 2 when the
     * video closes before its reward.
     */
    public static void setRewardAdStatus(int status, int type) {
        rewardAdStatus = status;
        rewardAdType = type;
    }

    public static void setPlayAdSplash(int status) {
        playAdSplash = status;
    }

    public static void setWxCode(String code) {
        wxCode = code;
    }

    // ------------------------------------ 游戏调用 ------------------------------------

    private static void runOnUi(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so calls from the engine thread return before the wrapper acts.
        app.runOnUiThread(runnable);
    }

    /**
     * "status,type" of the last rewarded video; 0 once read.
     */
    public static String getRewardAdStatus() {
        // With status 1 and type 2, the first read gives "1,2" and the next "0,2".
        String status = rewardAdStatus + "," + rewardAdType;
        rewardAdStatus = 0;
        return status;
    }

    /**
     * 1 after a full-screen or rewarded video closed; 0 once read.
     */
    public static int getPlayAdSplash() {
        int status = playAdSplash;
        playAdSplash = 0;
        return status;
    }

    /**
     * The code of WeChat's login answer; the empty text once read.
     */
    public static String getWxCode() {
        String code = wxCode;
        wxCode = "";
        return code;
    }

    public static void setAdSituation(String situation) {
        ad_situation = situation;
    }

    /**
     * Posting to the UI thread keeps uploads from the game on one thread, in the order the game
     * made them.
     */
    public static void uploadEvent(final String event, final String value) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                RqGameMgr.instance.userUploadEvent(event, value);
            }
        });
    }

    public static void showSplashAd() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.splashAd.showAd();
            }
        });
    }

    public static void showSplashAd1() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.splashAd.showAd1();
            }
        });
    }

    /**
     * Status getters skip runOnUi and read the wrapper on the caller's thread.
     */
    public static int getSplashAdStatus() {
        return app.splashAd.getAdStatus();
    }

    public static void showBanner(final boolean isCanClose) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.bannerAd.showBanner(isCanClose);
            }
        });
    }

    public static void closeBanner() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.bannerAd.closeBanner();
            }
        });
    }

    public static void showInterstitial() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.interstitialAd.showInterstitial();
            }
        });
    }

    public static void showVideo() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.fullVideoAd.showVideo();
            }
        });
    }

    public static int getVideoStatus() {
        return app.fullVideoAd.getVideoStatus();
    }

    public static void showRewardVideo() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.rewardVideoAd.showRewardVideo();
            }
        });
    }

    public static int getRewardVideoStatus() {
        return app.rewardVideoAd.getVideoStatus();
    }

    public static void showNativeAd() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.nativeAd.showAd();
            }
        });
    }

    public static void closeNativeAd() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.nativeAd.closeNativeAd();
            }
        });
    }

    public static void showTABanner(final boolean isCanClose) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.taBanner.showBanner(isCanClose);
            }
        });
    }

    public static void closeTABanner() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.taBanner.closeBanner();
            }
        });
    }

    /**
     * Places the floating ad: type 0 follows the game's design size (vx, vy) less its offset (x, y);
     * any other type follows the screen.
     */
    public static void showDobber(final int type, final int designWidth, final int designHeight, final int x, final int y) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The placement is stored before the wrapper is asked to show. With design size
                // 720 by 1280 and offset (20, 0), AppActivityTest expects a left margin of
                // 720*50/480-20 = 55 and a bottom margin of 210+(1280-800)/2 = 450.
                adDobberTpe = type;
                vx = designWidth;
                vy = designHeight;
                dobberX = x;
                dobberY = y;
                app.taDobber.showDobber();
            }
        });
    }

    public static void closeDobber() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                app.taDobber.closeDobber();
            }
        });
    }

    public static void wxLogin() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The login answer comes back through WXEntryActivity's broadcast and reaches the
                // game through getWxCode, as AppActivityTest checks.
                app.wx.onClick();
            }
        });
    }
}
