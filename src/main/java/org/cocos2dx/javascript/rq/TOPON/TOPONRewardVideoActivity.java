/*
 * Loads and plays a rewarded video and turns the SDK callbacks into a play status, game events and
 * analytics events for the host activity. init stores the activity in a static field and calls
 * load, which builds the ad object with its listener and starts loading. showRewardVideo plays the
 * video when it is ready and otherwise starts another load. The status passed to
 * AppActivity.setRewardAdStatus is 0 at play start, 1 once the video ended or the reward was
 * granted, and 2 for a failed or unfinished play. Closing the video reloads the same ad object for
 * the next show.
 */
package org.cocos2dx.javascript.rq.TOPON;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.example.rqGame.RqGame;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TOPONRewardVideoActivity {
    /**
     * Static; each playback starts again at 0.
     */
    private static int sVideoADPlayStatus = 0;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Static, so every instance shares the activity set by the most recent init.
     */
    public static AppActivity target_RewardVideo;
    private static String ad_Type = "rewarded_video";
    public void init(AppActivity target){
        target_RewardVideo = target;
        load();
    }
    public void load(){
        // Each call builds a new ad object with a new listener and replaces the previous one.
        mRewardVideoAd = new ATRewardVideoAd(target_RewardVideo, AdParameter.ATRewardVideo);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("topon rewar","加载成功");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e("topon rewar","加载失败"+adError.getCode()+adError.getFullErrorInfo());
                // A load failure is reported as a show failure with firm id -1.
                target_RewardVideo.sendAdEvent("ad_show_failed",ad_Type,target_RewardVideo.getAd_situation(),-1);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                sVideoADPlayStatus = 0;
                target_RewardVideo.sendAdEvent("ad_show",ad_Type,target_RewardVideo.getAd_situation(), AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));
                // Starts a timed event under the same name that the close callback sends later.
                target_RewardVideo.timeEvent("ad_video_play_time");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.e("topon reward","播放完成");
                // The end of playback counts as complete even if onReward has not arrived yet.
                sVideoADPlayStatus = 1;
                AppActivity.setRewardAdStatus(sVideoADPlayStatus,2);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e("topon reward","onRewardedVideoAdPlayFailed");
                sVideoADPlayStatus = 2;
                AppActivity.setRewardAdStatus(sVideoADPlayStatus,2);
                RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediounfinish,null);
                target_RewardVideo.sendAdEvent("ad_show_failed",ad_Type,target_RewardVideo.getAd_situation(),AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.e("topon reward",sVideoADPlayStatus+"--close--"+atAdInfo);
                // Closing keeps 1 if the video ended or the reward was granted, and otherwise sets
                // 2. For example, a user who closes mid-play while the status is still 0 gets 2.
                if(sVideoADPlayStatus != 1){
                    sVideoADPlayStatus = 2;
                }
                AppActivity.setRewardAdStatus(sVideoADPlayStatus,2);
                target_RewardVideo.sendAdEvent("ad_video_play_time",ad_Type,target_RewardVideo.getAd_situation(), AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));
                target_RewardVideo.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppActivity.setPlayAdSplash(1);
                    }
                });
                // Reloads the same object, so the listener above keeps handling the next play.
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // A click before completion is reported as 2. A later end or reward callback still
                // raises the status to 1 and reports it again.
                if(sVideoADPlayStatus != 1){
                    sVideoADPlayStatus = 2;
                }
                AppActivity.setRewardAdStatus(sVideoADPlayStatus,2);
                target_RewardVideo.sendAdEvent("ad_click",ad_Type,target_RewardVideo.getAd_situation(),AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e("topon reward","播放奖励"+atAdInfo);
                sVideoADPlayStatus = 1;
                AppActivity.setRewardAdStatus(sVideoADPlayStatus,2);
                // Only the reward callback sends the finished game event.
                RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediofinish,null);
                target_RewardVideo.sendAdEvent("ad_show_successed",ad_Type,target_RewardVideo.getAd_situation(),AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));

            }
        });
        mRewardVideoAd.load();
    }
    /**
     * When the ad is not ready, this starts a load and shows nothing, so the caller must call
     * again later. Before init nothing happens at all.
     */
    public void showRewardVideo(){
        Log.e("topon reward","showReward");
        if(mRewardVideoAd!=null){
            if(mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(target_RewardVideo);
            }else{
                mRewardVideoAd.load();
            }
        }
    }
    /**
     * Returns 1 only when an ad is loaded and ready, and 0 otherwise, including before init.
     */
    public int getVideoStatus(){
        if(mRewardVideoAd!=null && mRewardVideoAd.isAdReady()){
            return 1;
        }
        return 0;
    }
}
