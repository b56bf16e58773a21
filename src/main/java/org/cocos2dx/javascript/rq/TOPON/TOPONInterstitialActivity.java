/*
 * Drives a TopOn interstitial ad for the ATInterstitial slot and reports its events through the
 * host activity, tagged "interstitial". init stores the host, builds the static ATInterstitial and
 * loads an ad. showInterstitial shows a ready ad and otherwise requests a load. Success is
 * reported when the ad shows, and each close reports play time and preloads the next ad.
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

public class TOPONInterstitialActivity {
    /**
     * An instance field while the ad object is static, so callbacks report through the host of
     * whichever instance last set the listener.
     */
    public AppActivity target_interstitial;
    private static ATInterstitial mInterstitialAd;
    private static final String ad_type = "interstitial";//广告位类型
    public static String Tag = "TOPON interstitial";


    public void init(AppActivity target){
        target_interstitial = target;
        mInterstitialAd = new ATInterstitial(target_interstitial, AdParameter.ATInterstitial);
        loadAd();
    }

    public void loadAd(){
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.e(Tag, "加载成功");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(Tag, "加载失败" + adError.getCode() + adError.getFullErrorInfo());
                // -1 is sent as the network id because a failed load carries no ATAdInfo.
                target_interstitial.sendAdEvent("ad_show_failed",ad_type,target_interstitial.getAd_situation(),-1);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                target_interstitial.sendAdEvent("ad_click",ad_type,target_interstitial.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.e(Tag, "展示" + entity);
                RqGame.instance.sendEvent(RqGame.SendEventName.inter,null);
                // Success is counted at show time here, not at close.
                target_interstitial.sendAdEvent("ad_show_successed",ad_type,target_interstitial.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));
            }



            //视频隐藏
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                target_interstitial.sendAdEvent("ad_video_play_time",ad_type,target_interstitial.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));

                // Preloads the next ad, so a later showInterstitial can find it ready and show it
                // at once.
                mInterstitialAd.load();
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
        });
        mInterstitialAd.load();
    }

    public void showInterstitial(){
        Log.e(Tag, "play");
        if(mInterstitialAd!=null){
            if(mInterstitialAd.isAdReady()){
                mInterstitialAd.show(target_interstitial);
            } else{
                // Only loads; the ad is shown on a later call once it is ready.
                mInterstitialAd.load();
            }
        }
        else if(target_interstitial!=null){
            // Reached only while the ad object is unset; this rebuilds and loads it without
            // showing.
            init(target_interstitial);
        }
    }
}
