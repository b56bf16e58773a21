// Stand-in for the TopOn ad SDK (not the real SDK): only the members this project calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Image URLs are not fetched: the view stays plain. */
    public void setImage(String url) {
    }
}
