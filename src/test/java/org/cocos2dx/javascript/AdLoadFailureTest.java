/*
 * Checks the ad wrappers when the TopOn placement ids are empty. Building AppActivity should yield
 * one ad_show_failed event each for open, interstitial, inter_video, rewarded_video and native,
 * all with firm_id -1, and the splash and rewarded video should report status 0.
 */
package org.cocos2dx.javascript;

import com.example.rqGame.StatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdLoadFailureTest {
    @Test
    public void loadsThatFailReportShowFailedWithFirmIdMinusOneAndLeaveTheFormatsUnready() throws Exception {
        StatServer stat = StatServer.start(RuntimeEnvironment.getApplication());
        // Emptied before the activity is built, so the wrappers start with no placement.
        AdParameter.ATSplashAd = "";
        AdParameter.ATInterstitial = "";
        AdParameter.ATFullVideo = "";
        AdParameter.ATRewardVideo = "";
        AdParameter.ATNativAd = "";
        Robolectric.buildActivity(AppActivity.class).setup();
        // Events queued before the registration answers go out at the 30 s resend.
        StatServer.idle(30);

        Set<String> failed = new HashSet<>();
        Map<String, String> form;
        // Collects distinct values until five are in hand or next waits five seconds without one.
        while (failed.size() < 5 && (form = stat.next("event", "ad_show_failed")) != null) {
            failed.add(form.get("value"));
        }
        Set<String> expected = new HashSet<>();
        // The splash reports situation Game_Open and the native ad hbSign; the other three carry
        // the empty situation.
        expected.add("{\"ad_type\":\"open\",\"ad_situation\":\"Game_Open\",\"firm_id\":-1}");
        for (String type : new String[]{"interstitial", "inter_video", "rewarded_video"}) {
            expected.add("{\"ad_type\":\"" + type + "\",\"ad_situation\":\"\",\"firm_id\":-1}");
        }
        expected.add("{\"ad_type\":\"native\",\"ad_situation\":\"hbSign\",\"firm_id\":-1}");
        assertEquals(expected, failed);
        assertEquals(0, AppActivity.getSplashAdStatus());
        assertEquals(0, AppActivity.getRewardVideoStatus());
    }
}
