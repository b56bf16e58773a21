/*
 * Drives a TopOn interstitial ad of the full-screen video kind and reports its lifecycle to the
 * host activity. init builds a static ATInterstitial for the ATFullVideo slot, and loadAd
 * registers the listener and requests an ad. Each callback sends an analytics event tagged with
 * "inter_video" and the host's current ad situation. showVideo shows a ready ad or else requests
 * another load. After a close no reload is requested here, so the next showVideo only loads.
 */
package org.cocos2dx.javascript.rq.TOPON;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.example.rqGame.RqGame;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TOPONFullScreenVideoActivity {
    public static AppActivity target_fullVideo;
    /**
     * Static, so all instances share one ad object and a later init replaces it.
     */
    private static ATInterstitial mInterstitialAd;

    private static final String ad_type = "inter_video";//全屏广告类型：全屏视频


    public void init(AppActivity target){
        target_fullVideo = target;
        mInterstitialAd = new ATInterstitial(target_fullVideo, AdParameter.ATFullVideo);

        loadAd();
    }

    public void loadAd(){
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.e("TOPON fullvideo", "加载成功");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e("TOPON fullvideo", "加载失败" + adError.getCode() + adError.getFullErrorInfo());
                // A failed load carries no ATAdInfo, so -1 is sent as the network id.
                target_fullVideo.sendAdEvent("ad_show_failed",ad_type,target_fullVideo.getAd_situation(),-1);

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.e("TOPON fullvideo", "onInterstitialAdClicked");
                target_fullVideo.sendAdEvent("ad_click",ad_type,target_fullVideo.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.e("TOPON fullvideo", "展示" + entity);
                RqGame.instance.sendEvent(RqGame.SendEventName.intervedio,null);

                target_fullVideo.sendAdEvent("ad_show",ad_type,target_fullVideo.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
                // Opens a timed event under the name that onInterstitialAdClose later sends,
                // pairing show and close.
                target_fullVideo.timeEvent("ad_video_play_time");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
            //视频隐藏
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Play time is reported before success, and both are sent only once the ad closes.
                target_fullVideo.sendAdEvent("ad_video_play_time",ad_type,target_fullVideo.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
                target_fullVideo.sendAdEvent("ad_show_successed",ad_type,target_fullVideo.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
                target_fullVideo.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs on the UI thread, since the close callback's thread is not assumed.
                        AppActivity.setPlayAdSplash(1);
                    }
                });
            }
        });
        mInterstitialAd.load();
    }

    public void showVideo(){
        Log.e("TOPON fullvideo", "play");
        if(mInterstitialAd!=null){
            if(mInterstitialAd.isAdReady()){
                mInterstitialAd.show(target_fullVideo);
            } else{
                // A not-ready ad is only loaded here; showVideo must be called again to show it.
                mInterstitialAd.load();
            }
        }
        else if(target_fullVideo!=null){
            init(target_fullVideo);
        }
    }

    /**
     * Returns 1 once init has created the ad object, even when no ad is loaded yet, and 0 before.
     */
    public int getVideoStatus(){
        if(mInterstitialAd!=null)
            return 1;
        else
            return 0;
    }
}
