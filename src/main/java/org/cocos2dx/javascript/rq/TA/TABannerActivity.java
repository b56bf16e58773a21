/*
 * Shows a TuiA streamer banner at the bottom of the host activity's content view and switches it
 * between visible, invisible and detached. init keeps the activity in a static field and posts the
 * load to the UI thread, where a view is inflated, attached, given a listener and asked for an ad.
 * The first load result, success or failure, calls showBanner(false), so the banner is attached
 * but hidden until the game shows it. showBanner re-attaches a detached view before setting
 * visibility, closeBanner detaches it, and onDestroy releases it; all three touch the view
 * directly and so belong on the UI thread.
 */
package org.cocos2dx.javascript.rq.TA;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigfire.bubblefruit.tt.R;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TABannerActivity{
    private FoxStreamerView mTMBrAdView;
    public static final String TATAG = "推啊 Banner";
    public static AppActivity target_Banner;
    /**
     * Starts true and is cleared by whichever load outcome arrives first, so only that first
     * callback hides the banner; later callbacks leave visibility to showBanner.
     */
    private boolean firstShow = true;


    public void init(AppActivity target){
        target_Banner = target;
        loadTABrAd();
    }


    private void loadTABrAd (){
        // Inflating, attaching and loading all touch views, so they run on the UI thread;
        // mTMBrAdView is assigned inside this runnable, not by the time init returns.
        target_Banner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //banner
                Log.e(TATAG,"load");
                LayoutInflater inflater = LayoutInflater.from(target_Banner);
                // With a null root, the layout's own root parameters are not applied; the
                // parameters built below decide size and position.
                View childView = inflater.inflate(R.layout.activity_ta_banner, null);

                mTMBrAdView = childView.findViewById(R.id.TMBrView1);
                Log.e(TATAG,"load 1" + mTMBrAdView);

                // Full width and 150 pixels high, anchored to the bottom centre of the content
                // area.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                layoutParams.bottomMargin = 0;

                // A view can have only one parent, and findViewById returns a child still held by
                // the inflated layout, so it is detached before addContentView, which would
                // otherwise throw.
                if(mTMBrAdView!=null && mTMBrAdView.getParent() != null){
                    ((ViewGroup) mTMBrAdView.getParent()).removeView(mTMBrAdView);
                }

                target_Banner.addContentView(mTMBrAdView,layoutParams);
                Log.e(TATAG," 2");

                mTMBrAdView.setAdListener(new FoxListener() {
                    @Override
                    public void onReceiveAd() {
                        Log.e(TATAG,"onReceiveAd");
                        if (firstShow) {
                            firstShow = false;
                            showBanner(false);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(int i, String s) {
                        Log.e(TATAG,"onFailedToReceiveAd" + i + s);
                        if (firstShow) {
                            firstShow = false;
                            showBanner(false);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        Log.e(TATAG,"onLoadFailed");
                    }

                    @Override
                    public void onCloseClick() {
                        Log.e(TATAG,"onCloseClick");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e(TATAG,"onAdClick");
                    }

                    @Override
                    public void onAdActivityClose(String s) {
                        Log.e(TATAG,"onAdActivityClose" + s);
                    }

                    @Override
                    public void onAdExposure() {
                        Log.e(TATAG,"onAdExposure");
                    }

                    @Override
                    public void onAdMessage(MessageData data) {
                    }
                });
                mTMBrAdView.loadAd(AdParameter.TABanner, AdParameter.TAAppId);
                Log.e("推啊----banner", "关闭");
            }
        });
    }

    /**
     * 显示banner
     */
    public void showBanner(boolean isCanClose){
        Log.e(TATAG, "显示");
        // Returns with no effect when called before init's UI runnable has assigned the view.
        if(mTMBrAdView == null)
            return;
        // A closed banner is detached; it is attached again where it was.
        if(mTMBrAdView.getParent() == null){
            target_Banner.addContentView(mTMBrAdView, mTMBrAdView.getLayoutParams());
        }
        // INVISIBLE keeps the view attached and its 150-pixel space laid out, unlike closeBanner,
        // which detaches it.
        if(isCanClose){
            mTMBrAdView.setVisibility(View.VISIBLE);
        }else{
            mTMBrAdView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 关闭banner
     */
    public void closeBanner(){
        Log.e("推啊 Banner", "关闭");
        if (mTMBrAdView != null && mTMBrAdView.getParent() != null) {
            ((ViewGroup) mTMBrAdView.getParent()).removeView(mTMBrAdView);
        }
    }


    /**
     * This only destroys the ad view; the TuiA view takes itself off the content view on destroy.
     */
    public void onDestroy() {
        if(mTMBrAdView != null){
            mTMBrAdView.destroy();
        }
    }
}
