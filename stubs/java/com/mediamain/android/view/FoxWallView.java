// Stand-in for the TuiA ad SDK (not the real SDK): only the members this project calls.
package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The floating ad view. */
public class FoxWallView extends FoxAdView {
    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0, 150, 136));
    }
}
