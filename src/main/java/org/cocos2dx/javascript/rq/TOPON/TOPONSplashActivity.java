/*
 * Loads a splash ad and shows it in a full-screen FrameLayout laid over the host activity's
 * content. init stores the activity statically and calls load. load does nothing while an ad
 * object exists; otherwise it adds a new container, creates the splash ad and starts loading it. A
 * successful load shows the ad at once into that container. A click or dismiss removes the
 * container and clears the ad object, so the next load starts fresh. showAd shows an ad that is
 * already ready, or else replaces the container and loads again.
 */
package org.cocos2dx.javascript.rq.TOPON;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.example.rqGame.RqGame;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TOPONSplashActivity {
    private ATSplashAd mATsplash;
    /**
     * Set to 1 when a load succeeds and to 0 when it fails, and nothing else in the shown code
     * changes it. It is not reset when the ad is dismissed.
     */
    public static int splashStatus = 0;
    public static AppActivity target_splash;
    public FrameLayout mView;
    private static String ad_situation = "Game_Open";
    private static String ad_type = "open";

    public void init(AppActivity target_Active){
        target_splash = target_Active;
        load();
    }
    public void load(){
         // Prevents a second container and ad object while one exists. onNoAdError does not clear
         // mATsplash, so after a failure only the else branch of showAd retries.
         if(mATsplash != null){
             return;
         }
        FrameLayout mContainer = new FrameLayout(target_splash);

        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    target_splash.addContentView(mContainer, containerLp);

                    mView = mContainer;
                    Log.e("topon splash","show4444");
                    mATsplash = new ATSplashAd(target_splash, AdParameter.ATSplashAd, null, new ATSplashAdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("topon splash","加载成功");
                            splashStatus = 1;
                            // The ad is shown as soon as it loads, so a call to load also displays
                            // the ad.
                            mATsplash.show(target_splash,mView);
                        }

                        @Override
                        public void onNoAdError(AdError adError) {
                            Log.e("topon splash","加载失败"+adError.getCode()+adError.getFullErrorInfo());
                            splashStatus = 0;
                            // A failure is reported with the fixed situation value, while a
                            // successful show uses the host's current situation.
                            target_splash.sendAdEvent("ad_show_failed",ad_type,ad_situation,-1);
                        }

                        @Override
                        public void onAdShow(ATAdInfo atAdInfo) {
                            Log.e("topon splash", "onAdShow"+atAdInfo);
                            RqGame.instance.sendEvent(RqGame.SendEventName.splash,null);
                            target_splash.sendAdEvent("ad_show_successed",ad_type,target_splash.getAd_situation(), AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));
                        }

                        @Override
                        public void onAdClick(ATAdInfo atAdInfo) {
                            // Removing the container and clearing both fields lets the next load
                            // build a new one. The null check stops a second removal when both a
                            // click and a dismiss arrive.
                            if (mView != null) {
                                ((ViewGroup)mView.getParent()).removeView(mView);
                                mView = null;
                                mATsplash = null;
                            }
                            target_splash.sendAdEvent("ad_click",ad_type,ad_situation,AdParameter.getFirmId(atAdInfo.getNetworkFirmId()));
                        }

                        @Override
                        public void onAdDismiss(ATAdInfo atAdInfo) {
                            if (mView != null) {
                                ((ViewGroup)mView.getParent()).removeView(mView);
                                mView = null;
                                mATsplash = null;
                            }
                        }
                    },7000);
                    mATsplash.loadAd();
    }
    /**
     * Converts dp to px using the screen density and rounds half up. For example, 10 dp at density
     * 2.75 gives 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = target_splash.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public int getAdStatus(){
        return splashStatus;
    }
    /**
     * Only calls load, so it displays an ad only when no ad object exists yet, and otherwise
     * returns without doing anything.
     */
    public void showAd1(){
        Log.e("topon splash","下次显示");
        load();
    }
    public void showAd(){
        if(mATsplash!=null){
            Log.e("topon splash","show");
            if(mATsplash.isAdReady()){
                Log.e("topon splash","show1---"+mView);
                mATsplash.show(target_splash,mView);
                return;
            }else{
                // The old container is removed before a new one is added, so containers do not
                // stack. When the reload finishes, onAdLoaded shows the ad into whichever
                // container mView holds at that time.
                if (mView != null && mView.getParent() != null) {
                    ((ViewGroup)mView.getParent()).removeView(mView);
                }
                FrameLayout mContainer = new FrameLayout(target_splash);

                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                target_splash.addContentView(mContainer, containerLp);

                mView = mContainer;
                mATsplash.loadAd();
                Log.e("topon splash","show123---"+mView);
            }
        }else{
            Log.e("topon splash","show333");
            load();
        }
    }
}
