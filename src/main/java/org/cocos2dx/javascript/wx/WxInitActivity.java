/*
 * Sets up the WeChat SDK for the game activity, sends a login authorization request, and listens
 * for a broadcast that carries the resulting code, which it passes to AppActivity.setWxCode. init
 * must run before onClick, because onClick uses the static mWxApi that init creates.
 */
package org.cocos2dx.javascript.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AppActivity;

public class WxInitActivity {
    /**
     * Static, so the most recent init call replaces the activity for every instance.
     */
    public static AppActivity target;
    //wx
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static IWXAPI mWxApi;

    public void init(AppActivity target) {
        WxInitActivity.target = target;
        // 注入微信登陆
        mWxApi = WXAPIFactory.createWXAPI(target, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
        registerReceiver();
    }

    public void onClick() {
        final SendAuth.Req req = new SendAuth.Req();
        // The state value is echoed back by WeChat with the response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind";
        mWxApi.sendReq(req);
    }

    private Receiver receiver;

    private void registerReceiver() {
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bind.wechat");
        // Only WXEntryActivity, in this app, sends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The three-argument overload with RECEIVER_NOT_EXPORTED exists only from API 33,
            // hence the version check.
            target.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            target.registerReceiver(receiver, filter);
        }
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if ("com.bind.wechat".equals(intent.getAction())) {
                    String code = intent.getStringExtra("wechat_code");
                    // The code is null when the extra is absent and is passed on unchanged.
                    AppActivity.setWxCode(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
