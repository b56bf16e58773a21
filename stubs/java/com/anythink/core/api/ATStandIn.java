// Stand-in for the TopOn ad SDK (not the real SDK): only the members this project calls.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/**
 * What every format of the stand-in shares: callbacks posted to the main looper, a load that fills
 * unless the placement id is empty, and an ad that plays for PLAY_MS before it closes.
 */
public abstract class ATStandIn {
    public static final long PLAY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean ready;

    protected ATStandIn(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError adError);

    public void load() {
        final AdError error = loadError(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (ready) {
                    onLoaded();
                } else {
                    onLoadFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** A shown ad is no longer ready. */
    protected void shown() {
        ready = false;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postLater(Runnable r) {
        MAIN.postDelayed(r, PLAY_MS);
    }

    /** The error a load gets, or null when it fills. */
    public static AdError loadError(String placementId) {
        return placementId == null || placementId.isEmpty() ? new AdError("4001", "placement id is empty") : null;
    }
}
