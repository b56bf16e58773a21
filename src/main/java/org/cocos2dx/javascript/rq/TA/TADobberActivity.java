/*
 * Places a TuiA floating ad at a computed spot over the host activity. showDobber works out left
 * and bottom margins, either from game coordinates in AppActivity statics or from the screen size,
 * then calls loadAd. On the UI thread, loadAd releases any earlier view, inflates a new one,
 * attaches it with those margins and requests an ad; receiving one makes it visible. closeDobber
 * destroys and clears the view on the UI thread. init must run first, since every path reads the
 * static activity it stores.
 */
package org.cocos2dx.javascript.rq.TA;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bigfire.bubblefruit.tt.R;
import com.mediamain.android.view.FoxWallView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;

import org.cocos2dx.javascript.AdParameter;
import org.cocos2dx.javascript.AppActivity;

public class TADobberActivity{
    private static final String TAG = "推啊漂浮广告";
    public static AppActivity target_dobber;
    /**
     * Static, so every instance shares one floating view; init sets it to null without destroying
     * it.
     */
    public static FoxWallView mFoxWallView = null;
    /**
     * Left and bottom margins in pixels; showDobber sets them and loadAd reads them when building
     * the layout parameters.
     */
    public int cWidth;
    public int cHeight;
    public void init(AppActivity target){
        target_dobber = target;
        mFoxWallView = null;
        Log.e("推啊","++++++");
    }

    private void loadAd (){
        target_dobber.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //漂浮
                if(mFoxWallView != null){
                    mFoxWallView.destroy();
                }
                LayoutInflater inflater = LayoutInflater.from(target_dobber);
                View childView = inflater.inflate(R.layout.activity_dobber, null);
                mFoxWallView = childView.findViewById(R.id.TMAw1);

                // Full width with a left margin, so the view spans from cWidth to the right edge,
                // raised cHeight pixels from the bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                //左下角对齐，再用边距定位
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.leftMargin =cWidth;
                layoutParams.bottomMargin = cHeight;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;

                target_dobber.addContentView(mFoxWallView, layoutParams);

                Log.e("推啊漂浮广告", "----");
                mFoxWallView.setAdListener(new FoxListener() {
                    @Override
                    public void onReceiveAd() {
                        Log.e("推啊漂浮广告","onReceiveAd");
                        // Visibility is set through runOnUiThread, whatever thread delivers the
                        // callback.
                        target_dobber.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFoxWallView.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onFailedToReceiveAd(int i, String s) {
                        Log.e("推啊漂浮广告","onFailedToReceiveAd");
                    }

                    @Override
                    public void onLoadFailed() {
                        Log.e("推啊漂浮广告","onLoadFailed");
                    }

                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onCloseClick() {
                        Log.e("推啊漂浮广告","onCloseClick");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e("推啊漂浮广告","onAdClick");
                    }

                    @Override
                    public void onAdActivityClose(String s) {
                        Log.e("推啊漂浮广告","onAdActivityClose:" + s);
                    }

                    @Override
                    public void onAdMessage(MessageData msg) {
                    }
                });
                mFoxWallView.loadAd(AdParameter.TADobberId, AdParameter.TAAppId);
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = target_dobber.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 展示漂浮
     */
    public void showDobber(){
        Log.e("推啊漂浮广告", "显示漂浮");

        int width = target_dobber.getResources().getDisplayMetrics().widthPixels;
        int height = target_dobber.getResources().getDisplayMetrics().heightPixels;
        if(AppActivity.adDobberTpe==0) {
            // Integer arithmetic: vx 720 and dobberX 20 give 720*50/480 - 20 = 75 - 20 = 55; with
            // vx 480 and dobberX 80 the result -30 becomes 30, while above 480 a negative value
            // keeps its sign.
            cWidth = AppActivity.vx*50/480-AppActivity.dobberX;
            if(AppActivity.vx>480){
                cWidth=cWidth;
            }else{
                cWidth=Math.abs(cWidth);
            }
            // vy 1280 and dobberY 100 give 210 + (1280-800)/2 - 100 = 350.
            cHeight = 210+(AppActivity.vy-800)/2-AppActivity.dobberY;
        }else{
            // Screen-based placement: a 1080x2340 screen gives cWidth 1080*360/480 = 810 and
            // cHeight (2340-800)/2 + 538 = 1308.
            cWidth = width*360/480;
            int intHeight = height-800;
            cHeight = intHeight/2+538;
        }
        Log.e("dobber 坐标1",cWidth+"----"+cHeight);
        // The margins must be set before this call, because loadAd's runnable reads them.
        loadAd();
    }
    /**
     * 关闭漂浮
     */
    public void closeDobber(){
        target_dobber.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("推啊漂浮广告", "关闭漂浮");
                // Cleared after destroy, so a later loadAd does not destroy the same view a second
                // time.
                if(mFoxWallView != null){
                    mFoxWallView.destroy();
                    mFoxWallView = null;
                }
            }
        });
    }
}
