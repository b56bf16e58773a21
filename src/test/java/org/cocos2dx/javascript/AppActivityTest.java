/*
 * Drives the app as the game does: each test builds a fresh AppActivity and calls the static
 * bridge. It then checks the views the wrappers place in the content frame and the event forms the
 * shared statistics server has recorded. Tests run on Robolectric's main thread, so bridge calls
 * sent through runOnUiThread execute immediately. Looper time passes only through StatServer.idle
 * or explicit idling. startApp waits for a pid so that events are not left in the cache.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bigfire.bubblefruit.tt.R;
import com.bigfire.bubblefruit.tt.wxapi.WXEntryActivity;
import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.StatServer;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.FoxWallView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.javascript.rq.TOPON.TOPONBannerActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONFullScreenVideoActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONInterstitialActivity;
import org.cocos2dx.javascript.rq.TOPON.TOPONNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the game drives it: AppActivity started, its static bridge called as the game calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    // The SDK starts once per process and keeps the server it was given.
    private static StatServer stat;
    private AppActivity activity;
    private FrameLayout content;

    @Before
    public void startApp() throws Exception {
        if (stat == null) {
            stat = StatServer.start(RuntimeEnvironment.getApplication());
        }
        // Clears requests from earlier tests so next sees only this test's traffic.
        stat.requests.clear();
        // The situation is a static field, so a value set by one test would otherwise carry into
        // the next.
        AppActivity.setAdSituation("");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Polls every 10 ms, at most 500 times, until the SDK holds a pid.
        for (int i = 0; i < 500 && RqGameDatas.getPid() <= 0; i++) {
            Thread.sleep(10);
        }
    }

    private <T extends View> T find(Class<T> type) {
        // Walks from the last child down, so the view of that type added most recently is found.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    private String event(String name) throws InterruptedException {
        Map<String, String> form = stat.next("event", name);
        // null when next finds no such event within its five seconds.
        return form == null ? null : form.get("value");
    }

    /** The value of the next ad event of this name and ad type. */
    private String adEvent(String name, String adType) throws InterruptedException {
        String value;
        // The loop body is empty: each pass reads the next event of that name and stops at one
        // whose value names the ad type, or at null.
        while ((value = event(name)) != null && !value.contains("\"ad_type\":\"" + adType + "\"")) {
        }
        return value;
    }

    @Test
    public void theSplashReportsItsShowIsRemovedOnDismissAndShowsAgain() throws Exception {
        // The splash is the last child because AppActivity initialises it last.
        View splash = content.getChildAt(content.getChildCount() - 1);
        StatServer.idle(30);
        assertNotNull(event("splash"));
        // Expects the empty situation from startApp and firm id 66.
        assertEquals("{\"ad_type\":\"open\",\"ad_situation\":\"\",\"firm_id\":66}", adEvent("ad_show_successed", "open"));
        // By now the dismissed splash has been taken out of the frame.
        assertNull(splash.getParent());

        AppActivity.setAdSituation("level_end");
        AppActivity.showSplashAd();
        StatServer.idle(1);
        // The new show reports the situation set just before it.
        assertTrue(adEvent("ad_show_successed", "open").contains("\"ad_situation\":\"level_end\""));
    }

    @Test
    public void theTopOnBannerShowsHidesAndCloses() {
        ATBannerView banner = find(ATBannerView.class);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, banner.getLayoutParams().width);
        // Full screen width at a 6.4:1 ratio: a 1080-pixel width gives 1080/6.4 = 168.75, cut to
        // 168.
        assertEquals((int) (width / 6.4), banner.getLayoutParams().height);
        AppActivity.showBanner(false);
        // showBanner(false) hides the banner but leaves it attached.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AppActivity.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // closeBanner detaches the view, and the next show attaches the same view again.
        AppActivity.closeBanner();
        assertNull(banner.getParent());
        AppActivity.showBanner(true);
        assertEquals(content, banner.getParent());
    }

    @Test
    public void theInterstitialShowsWhenReadyAndReportsItsShow() throws Exception {
        AppActivity.showInterstitial();
        StatServer.idle(1);
        // Both the SDK's inter event and the ad_show_successed ad event go out.
        assertNotNull(event("inter"));
        assertNotNull(adEvent("ad_show_successed", "interstitial"));
        // Five more seconds of looper time let the ad finish and report its play time.
        StatServer.idle(5);
        assertNotNull(adEvent("ad_video_play_time", "interstitial"));
    }

    @Test
    public void theFullScreenVideoPlaysAndItsCloseSetsPlayAdSplash() throws Exception {
        // 1 once the video has loaded and can be shown.
        assertEquals(1, AppActivity.getVideoStatus());
        AppActivity.showVideo();
        StatServer.idle(6);
        assertEquals(1, AppActivity.getPlayAdSplash());
        // The second read shows that reading clears the flag.
        assertEquals(0, AppActivity.getPlayAdSplash());
        assertNotNull(event("intervedio"));
        // Exactly 5000 because Robolectric's SystemClock advances only with looper time, so the
        // measured playback is a whole number of idled seconds.
        assertTrue(adEvent("ad_video_play_time", "inter_video").contains("\"duration\":5000"));
        assertNotNull(adEvent("ad_show_successed", "inter_video"));
    }

    @Test
    public void theRewardedVideoRewardsAndReportsItsPlayTime() throws Exception {
        assertEquals(1, AppActivity.getRewardVideoStatus());
        AppActivity.showRewardVideo();
        // Showing uses up the loaded video, so the status is 0 until the next load brings it back
        // to 1.
        assertEquals(0, AppActivity.getRewardVideoStatus());
        StatServer.idle(6);
        // Status 1 with type 2 after a playback that earned its reward.
        assertEquals("1,2", AppActivity.getRewardAdStatus());
        assertNotNull(event("rewardvediofinish"));
        assertEquals("{\"ad_type\":\"rewarded_video\",\"ad_situation\":\"\",\"firm_id\":66,\"duration\":5000}", adEvent("ad_video_play_time", "rewarded_video"));
        assertEquals(1, AppActivity.getRewardVideoStatus());

        // The next playback closes before its reward, as the SDK reports it.
        ATRewardVideoListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "rewardVideoAd"), "mRewardVideoAd"), "listener");
        listener.onRewardedVideoAdPlayStart(new ATAdInfo());
        listener.onRewardedVideoAdClosed(new ATAdInfo());
        // A close with no reward callback in between gives status 2, with the type still 2.
        assertEquals("2,2", AppActivity.getRewardAdStatus());
    }

    @Test
    public void theNativeAdIsRenderedAtTheBottomAndClosed() throws Exception {
        AppActivity.showNativeAd();
        // The newest native ad view in the frame.
        ATNativeAdView ad = find(ATNativeAdView.class);
        assertEquals("Fruit Garden", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        StatServer.idle(1);
        assertNotNull(adEvent("ad_show_successed", "native"));
        // Clicking the install button reports ad_click under the native situation hbSign.
        ad.findViewById(R.id.native_ad_install_btn).performClick();
        assertTrue(adEvent("ad_click", "native").contains("\"ad_situation\":\"hbSign\""));

        // A second ad shown without a close takes the first one's place.
        ATNative loader = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "nativeAd"), "atNative");
        // A fresh request, with the main looper idled, loads a second ad for the next show.
        loader.makeAdRequest();
        shadowOf(Looper.getMainLooper()).idle();
        AppActivity.showNativeAd();
        // The first view has been detached in favour of the second.
        assertNull(ad.getParent());
        ad = find(ATNativeAdView.class);

        AppActivity.closeNativeAd();
        assertNull(ad.getParent());
        // No native view is left in the frame after closing.
        assertNull(find(ATNativeAdView.class));
    }

    @Test
    public void theTuiABannerStartsHiddenIsShownOnRequestAndCloses() {
        FoxStreamerView banner = find(FoxStreamerView.class);
        // Added hidden during init.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AppActivity.showTABanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppActivity.showTABanner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Closing detaches the view, and a later show puts the same view back.
        AppActivity.closeTABanner();
        assertNull(banner.getParent());
        AppActivity.showTABanner(true);
        assertEquals(content, banner.getParent());
    }

    @Test
    public void theFloatingAdIsPlacedByTheGamesDesignSizeAndClosed() {
        AppActivity.showDobber(0, 720, 1280, 20, 0);
        FoxWallView dobber = find(FoxWallView.class);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dobber.getLayoutParams();
        // With design width 720 and x offset 20, the left margin is 720*50/480 - 20 = 55; the
        // bottom margin is 210 + (1280 - 800)/2 = 450.
        assertEquals(720 * 50 / 480 - 20, params.leftMargin);
        assertEquals(210 + (1280 - 800) / 2, params.bottomMargin);
        AppActivity.showDobber(0, 720, 1280, 20, 0);
        // Showing again swaps in a new view instead of reusing the old one.
        assertNull(dobber.getParent());
        dobber = find(FoxWallView.class);
        AppActivity.closeDobber();
        assertNull(dobber.getParent());
    }

    @Test
    public void adsShownBeforeTheirInitDoNothing() {
        // Nulled static ads and targets make each wrapper look uninitialised; the test passes if
        // every show returns without throwing.
        ReflectionHelpers.setStaticField(TOPONInterstitialActivity.class, "mInterstitialAd", null);
        new TOPONInterstitialActivity().showInterstitial();
        ReflectionHelpers.setStaticField(TOPONFullScreenVideoActivity.class, "mInterstitialAd", null);
        TOPONFullScreenVideoActivity.target_fullVideo = null;
        new TOPONFullScreenVideoActivity().showVideo();
        TOPONBannerActivity.target_banner = null;
        new TOPONBannerActivity().showBanner(true);
        new TOPONNativeActivity().showAd();
    }

    @Test
    public void weChatLoginSendsTheAuthRequestAndItsCodeReachesTheGameOnce() throws Exception {
        AppActivity.wxLogin();
        // The auth request goes out as an activity start aimed at the WeChat package, with scope
        // and state as extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", intent.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("wechat_sdk_bind", intent.getStringExtra("_wxapi_sendauth_req_state"));

        answerFromWeChat(BaseResp.ErrCode.ERR_OK, "code-of-the-test");
        // A granted answer's code reaches the game once, and the second read is empty.
        assertEquals("code-of-the-test", AppActivity.getWxCode());
        assertEquals("", AppActivity.getWxCode());
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, "cancelled");
        // A cancelled login broadcasts nothing, so no code is waiting.
        assertEquals("", AppActivity.getWxCode());

        // WeChat is seen by an app that targets SDK 30 or later only when its manifest queries it.
        XmlResourceParser manifest = activity.getAssets().openXmlResourceParser("AndroidManifest.xml");
        boolean queriesWeChat = false;
        while (manifest.next() != XmlPullParser.END_DOCUMENT) {
            // Looks for a package element whose android:name is the WeChat package.
            queriesWeChat |= "package".equals(manifest.getName()) && "com.tencent.mm".equals(manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
        }
        assertTrue(queriesWeChat);
    }

    /** Sends WeChat's answer to a login through the OpenSDK's own channel, as WeChat sends it. */
    private void answerFromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.content = "weixin";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(activity, args);
        // Robolectric records the activity start that send makes instead of running it, so the
        // test builds WXEntryActivity from that intent.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        // The entry activity must have finished within its own setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // Idling delivers the broadcast to the receiver before the code is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
