/*
 * Fills one inflated layout with a native ad's assets and records which of its views should react
 * to clicks. createView inflates the layout once and reuses it on later calls, detaching it from
 * any earlier parent first. renderAdView clears that layout and then takes one of two paths. For
 * an express ad it shows only the SDK's media view. Otherwise it fills the title, description,
 * call-to-action, source, icon, choice logo and main media. getClickView returns the list that
 * renderAdView built, which the caller passes to prepare after rendering.
 */
package org.cocos2dx.javascript.rq.TOPON;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bigfire.bubblefruit.tt.R;

import java.util.ArrayList;
import java.util.List;

public class TOPONNativeRenderActivity implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Used to create the image views. Inflation instead uses the context passed to createView.
     */
    Context mContext;

    public TOPONNativeRenderActivity(Context context){
        mContext = context;
    }

    public View mDevelopView;

    /**
     * Rebuilt on every renderAdView call and returned as is by getClickView.
     */
    List<View> mClickView = new ArrayList<>();

    int mNetworkType;

    @Override
    public View createView(Context context, int i) {
        if (mDevelopView == null) {
            // Inflating with a null root means the root element's layout_ attributes are not
            // applied here.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = i;

        // A view that still has a parent cannot be added to another one, so the reused layout is
        // detached before it is returned.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // Clearing the list keeps clickable views from an earlier render from carrying over to
        // this ad.
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView sourceView = view.findViewById(R.id.native_ad_from);
        FrameLayout mediaViewContainerView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconViewLayout = view.findViewById(R.id.native_ad_image);
        ATNativeImageView adLogoView = view.findViewById(R.id.native_ad_logo);

        // The layout is reused, so the text, child views and logo left from the previous ad are
        // reset first.
        titleView.setText("");
        descView.setText("");
        ctaView.setText("");
        sourceView.setText("");
        mediaViewContainerView.removeAllViews();
        iconViewLayout.removeAllViews();
        adLogoView.setImageDrawable(null);

        // The media view is asked for at the container's current width, which is 0 if the
        // container has not been laid out yet.
        View mediaView = customNativeAd.getAdMediaView(mediaViewContainerView, mediaViewContainerView.getWidth());
        // Express ads draw their own content, so every field except the media area is hidden. In
        // this branch nothing is added to mClickView, so prepare receives an empty list.
        if(customNativeAd.isNativeExpress()){
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            adLogoView.setVisibility(View.GONE);
            iconViewLayout.setVisibility(View.GONE);
            if(mediaView.getParent() != null){
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            mediaViewContainerView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            adLogoView.setVisibility(View.VISIBLE);
            iconViewLayout.setVisibility(View.VISIBLE);
            // An icon view supplied by the network is used as it is and is not made clickable.
            // Without one, an image is loaded from the icon URL and becomes clickable.
            View adChoiceView = customNativeAd.getAdIconView();
            ATNativeImageView iconImageView = new ATNativeImageView(mContext);
            if(adChoiceView == null){
                iconViewLayout.addView(iconImageView);
                iconImageView.setImage(customNativeAd.getIconImageUrl());
                mClickView.add(iconImageView);
            }else{
                iconViewLayout.addView(adChoiceView);
            }

            // The choice logo is set only when its URL is non-empty, and otherwise stays blank
            // after the reset above.
            if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
                adLogoView.setImage(customNativeAd.getAdChoiceIconUrl());
            }
            // A network media view fills the width. Without one, the main image fills the whole
            // container and is also made clickable.
            if (mediaView != null) {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                mediaViewContainerView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                ATNativeImageView mainImageView = new ATNativeImageView(mContext);
                mainImageView.setImage(customNativeAd.getMainImageUrl());
                FrameLayout.LayoutParams mainImageLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(mainImageLayout);
                mediaViewContainerView.addView(mainImageView, mainImageLayout);
                mClickView.add(mainImageView);
            }
            titleView.setText(customNativeAd.getTitle());
            descView.setText(customNativeAd.getDescriptionText());
            ctaView.setText(customNativeAd.getCallToActionText());
            // The source line is shown only when it has text, and is hidden otherwise.
            if(!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
                sourceView.setText(customNativeAd.getAdFrom() != null ? customNativeAd.getAdFrom() : "");
                sourceView.setVisibility(View.VISIBLE);
            }else{
                sourceView.setVisibility(View.GONE);
            }
            // In the non-express branch the title, description and call-to-action are always
            // clickable.
            mClickView.add(titleView);
            mClickView.add(descView);
            mClickView.add(ctaView);
        }
    }

    public List<View> getClickView(){
        return mClickView;
    }
}
