// Stand-in for the TopOn ad SDK (not the real SDK): only the members this project calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

/**
 * In this stub the ad is a plain orange view and fetchAdTimeout is ignored, whereas the TopOn SDK
 * renders a real creative and uses that timeout to limit loading.
 */
public class ATSplashAd extends ATStandIn {
    private final Context context;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig, ATSplashAdListener listener, int fetchAdTimeout) {
        super(placementId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onNoAdError(adError);
    }

    /** Puts the ad into the container, then dismisses it PLAY_MS later. */
    public void show(Activity activity, ViewGroup container) {
        shown();
        final ATAdInfo info = new ATAdInfo();
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(255, 152, 0));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info);
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
            }
        });
        ATStandIn.postLater(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        });
    }
}
