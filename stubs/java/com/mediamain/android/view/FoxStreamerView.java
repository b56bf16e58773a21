// Stand-in for the TuiA ad SDK (not the real SDK): only the members this project calls.
package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The banner ad view. */
public class FoxStreamerView extends FoxAdView {
    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(156, 39, 176));
    }
}
