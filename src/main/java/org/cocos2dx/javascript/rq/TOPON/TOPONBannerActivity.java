package org.cocos2dx.javascript.rq.TOPON;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

/**
 * ATBannerView banner sized to the full screen width at a 6.4:1 ratio and added to the bottom of
 * the content on init.
 */
public class TOPONBannerActivity {
    private ATBannerView mBannerView;
    public static String TAG = "TOPONBannerActivity";

    public static AppActivity target_banner;
    /**
     * Static and shared. It becomes true after a load succeeds and false after a failure, and
     * auto-refresh results leave it unchanged.
     */
    public static boolean isload = false;

    public void init(AppActivity target){
        target_banner = target;
        mBannerView = new ATBannerView(target_banner);
        loadAD();
    }

    public void loadAD(){
        WindowManager windowManager = (WindowManager) target_banner.getSystemService(Context.WINDOW_SERVICE);


        // 屏幕宽度（像素）
        DisplayMetrics dm1 = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm1);
        int width = dm1.widthPixels;
        // 屏幕密度
        float scale = dm1.density;


        // A 6.4:1 width to height is the 320x50 banner shape; a 1080 px width gives 1080/6.4 = 168
        // px tall.
        int realHeight = (int) (width / 6.4);

        float widthDp = width/scale;
        Log.e("topon Banner id", AdParameter.ATBanner);
        mBannerView.setUnitId(AdParameter.ATBanner);

        // These params carry the bottom gravity that addContentView applies. The ones set on the
        // view just below have no gravity and are replaced when the view is added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, realHeight);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.bottomMargin = 0;
        Log.e("topon banner高", width + "***" + (int) widthDp);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, realHeight));
        target_banner.addContentView(mBannerView, layoutParams);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            /**
             * This method will be called when this ad has been loaded
             */
            @Override
            public void onBannerLoaded() {
                Log.e("topon Banner", "加载成功");
                isload = true;
            }
            /**
             * This method will be called when this ad fails to load ad.
             *
             * @param adError:Error message for failing to load ad : error code + error message.
             */
            @Override
            public void onBannerFailed(AdError adError) {
                isload = false;
                Log.e("topon Banner", "onAdError" + adError.getCode() + adError.getFullErrorInfo());
            }
            /**
             * This method will be called when ad has been shown.
             *
             * @param entity: the ATAdInfo Object you can get the detail data for this ad;
             */
            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e("topon Banner", "onAdShow" + entity);
            }
            /**
             * This method will be called when this ad has been clicked.
             *
             * @param entity: the ATAdInfo Object you can get the detail data for this ad;
             */
            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Closing detaches the view but keeps mBannerView set; a later showBanner attaches
                // it again.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("topon Banner", "onAutoRefreshFail" + adError.getCode() + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }
        });
        mBannerView.loadAd();
    }
    //展示
    public void showBanner(boolean isCanClose){
        if(mBannerView == null){
            if(target_banner != null){
                init(target_banner);
            }
            return;
        }
        // A closed banner is detached; it is attached and loaded again.
        if(mBannerView.getParent() == null){
            loadAD();
        }
        // INVISIBLE keeps the banner's space in the layout; closeBanner removes the view instead.
        if(isCanClose){
            mBannerView.setVisibility(View.VISIBLE);
        }else{
            mBannerView.setVisibility(View.INVISIBLE);
        }
    }
    //关闭
    public void closeBanner(){
        // Does nothing when the view is not attached. The view is detached, not destroyed.
        if (mBannerView != null && mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
    }
}
