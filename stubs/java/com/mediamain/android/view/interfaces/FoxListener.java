// Stand-in for the TuiA ad SDK (not the real SDK): only the members this project calls.
package com.mediamain.android.view.interfaces;

import com.mediamain.android.view.bean.MessageData;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd(int code, String msg);

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdActivityClose(String data);

    void onAdExposure();

    void onAdMessage(MessageData data);
}
