// Stand-in for the TopOn ad SDK (not the real SDK): only the members this project calls.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

/** A self-rendered ad with text only: not express, no media view, no icon view, no images. */
public class CustomNativeAd {
    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Fruit Garden";
    }

    public String getDescriptionText() {
        return "Grow and match fruit.";
    }

    public String getCallToActionText() {
        return "Install";
    }

    public String getAdFrom() {
        return null;
    }
}
