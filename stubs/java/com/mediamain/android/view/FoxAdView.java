// Stand-in for the TuiA ad SDK (not the real SDK): only the members this project calls.
package com.mediamain.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mediamain.android.view.interfaces.FoxListener;

/**
 * What both ad views of the stand-in share: loadAd posts onReceiveAd (an empty slot gives
 * onFailedToReceiveAd), a click reports onAdClick, destroy removes the view from its parent.
 */
public class FoxAdView extends FrameLayout {
    private FoxListener listener;

    public FoxAdView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        setBackgroundColor(color);
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        setMinimumWidth(getMinimumHeight());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String slotId, String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (slotId == null || slotId.isEmpty()) {
                    listener.onFailedToReceiveAd(-1, "slot id is empty");
                } else {
                    listener.onReceiveAd();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
