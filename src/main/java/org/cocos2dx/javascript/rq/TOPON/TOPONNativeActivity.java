/*
 * Loads a native ad and shows it in a view pinned to the bottom of the host activity's content,
 * then frees it when asked. init stores the activity and calls loadAd, which sizes the ad from the
 * screen, builds one shared set of layout params and starts an asynchronous request. showAd takes
 * whatever ad the loader has ready, destroys any earlier one, attaches event and close listeners,
 * renders it through TOPONNativeRenderActivity into a new ATNativeAdView and adds that view over
 * the content. closeNativeAd removes the view, destroys the ad and requests the next one.
 * mNativeAd and mTempNativeExpressView hold the ad and view that are currently shown.
 */
package org.cocos2dx.javascript.rq.TOPON;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TOPONNativeActivity {
    private static final String ad_situation = "hbSign";
    private static final String ad_type = "native";

    ATNativeAdView anyThinkNativeAdView;
    private final String Tag = "TOPON Native";

    /**
     * The loader stays null until loadAd runs, and each loadAd replaces it with a new one.
     */
    ATNative atNative;

    private AppActivity target_Native;
    private static int rwidth;
    private int InteractionNeedWidthPx = 600;
    private int InteractionNeedHeightPy = 900;
    /**
     * Holds the ad view that was added last, so the next show or closeNativeAd can detach it.
     */
    private View mTempNativeExpressView;
    FrameLayout.LayoutParams layout;
    /**
     * The ad that is currently shown, and it must be destroyed before it is replaced or dropped.
     */
    NativeAd mNativeAd;
    public static int iRende = -1;
    public RelativeLayout nativeContainer;
    private View adView;
    public static int nH = 0;
    public static int nSH = 150;

    /**
     * Must run before showAd or closeNativeAd; before it neither shows nor loads anything.
     */
    public void init(AppActivity target){
        target_Native = target;
        loadAd();
    }

    private void loadAd(){
        DisplayMetrics dm = target_Native.getResources().getDisplayMetrics();
        InteractionNeedWidthPx = dm.widthPixels;
        InteractionNeedHeightPy = (int) (InteractionNeedWidthPx * 284.5 / 375);
        DisplayMetrics outMetrics = new DisplayMetrics();
        target_Native.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;


        //适配手机分辨率
        float scaledHeight = ((height / 800f) * 294);
        int adHeight = (int) scaledHeight;

        Log.e("手机-高",height+"----"+scaledHeight+"****"+adHeight );
        Log.e("适配啊",width*435/480+"----"+width );



        // This one params object is reused by every show. Its height is overwritten with adHeight, so
        // WRAP_CONTENT only holds for the width.
        layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The negative margin pushes the view 20 px past the bottom edge.
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.bottomMargin = -20;
        layout.height = adHeight;
        // A load that succeeds only logs, so nothing appears until showAd is called. A load that
        // fails is reported as a show failure with firm id -1.
        atNative = new ATNative(target_Native, AdParameter.ATNativAd, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.e(Tag,"onNativeAdLoaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e(Tag,"onNativeAdLoadFail: "+adError.getFullErrorInfo());
                target_Native.sendAdEvent("ad_show_failed",ad_type,ad_situation,-1);

            }
        });
        if (atNative != null) {
            rwidth = width;
            // Passes the screen width and the computed height to the SDK through local extras, so
            // the ad it returns fits the same box that layout uses.
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", width);
            localExtra.put("key_height", adHeight);
            localExtra.put("tt_image_height", 0);
            atNative.setLocalExtra(localExtra);
                // The request is asynchronous, and its result arrives only through the listener
                // above.
                atNative.makeAdRequest();
        }
        Log.e("Native ","11111311112");
    }
    /**
     * Converts dp to px using the screen density and rounds half up. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = target_Native.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * If no loader exists, this shows nothing and, once init has given the activity, only starts
     * a load, so the caller has to call again. If getNativeAd returns null, nothing is shown and
     * no new request is made. A new ad replaces the one still shown.
     */
    public void showAd(){
        Log.e("Topon native","show Native");
        if(atNative == null){
            if(target_Native != null){
                loadAd();
            }
            return;
        }
        // The result is null when no ad has finished loading yet.
        NativeAd nativeAd = atNative.getNativeAd();
        if(nativeAd != null) {
            // The old ad is destroyed and its view detached before the new one takes its place, so
            // two ads never stack.
            if (mNativeAd != null) { //之前广告没有释放要先释放之前的
                mNativeAd.destory();
                if (mTempNativeExpressView != null && mTempNativeExpressView.getParent() != null) {
                    ((ViewGroup) mTempNativeExpressView.getParent()).removeView(mTempNativeExpressView);
                }
            }
            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.e(Tag, "onAdImpressed: " + entity.toString());
                    // An impression is reported with the host's current ad situation, but a click
                    // further down uses the fixed situation value.
                    target_Native.sendAdEvent("ad_show_successed",ad_type, target_Native.getAd_situation(),AdParameter.getFirmId(entity.getNetworkFirmId()));

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.e(Tag,"onAdClicked");
                    target_Native.sendAdEvent("ad_click",ad_type,ad_situation,AdParameter.getFirmId(entity.getNetworkFirmId()));

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.e(Tag,"onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.e(Tag,"onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.e(Tag,"onAdVideoEnd"+progress);
                }

            });
            Log.e("TOPON Na","111222");

            // The close button only detaches the view. mNativeAd stays set, so a later
            // closeNativeAd still destroys it and loads the next ad.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                    Log.e(Tag, "onAdCloseButtonClick");
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                    }
                }
            });
            // A new renderer is made for each show, so its click-view list belongs to this ad
            // alone.
            TOPONNativeRenderActivity nativeRenderActivity = new TOPONNativeRenderActivity(target_Native);
            anyThinkNativeAdView = new ATNativeAdView(target_Native);
            //创建广告view容器，并渲染广告素材

            nativeAd.renderAdView(anyThinkNativeAdView, nativeRenderActivity);
            //处理广告点击事件
            nativeAd.prepare(anyThinkNativeAdView, nativeRenderActivity.getClickView(), null);

             // The view is added over the existing content using the shared bottom-centred params
             // built in loadAd.
             target_Native.addContentView(anyThinkNativeAdView,layout);
             mTempNativeExpressView = anyThinkNativeAdView;
        }
    }
    /**
     * With no ad shown, this returns at once and does not start a reload.
     */
    public void closeNativeAd(){
        if(mNativeAd == null){
            return;
        }
        // The view fields are cleared only when the view still has a parent. After the close
        // button has detached it, they keep pointing at the detached view until the next show
        // replaces them.
        if(mTempNativeExpressView != null && mTempNativeExpressView.getParent() != null){
            ((ViewGroup)mTempNativeExpressView.getParent()).removeView(mTempNativeExpressView);
            mTempNativeExpressView = null;
            anyThinkNativeAdView = null;
        }
        mNativeAd.destory();
        mNativeAd = null;
        // Requests the next ad right away, so a later showAd can find one ready.
        loadAd();
    }
}
