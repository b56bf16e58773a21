/*
 * Lands WeChat's answers in the app without showing a screen: onCreate passes its launching intent
 * to the WeChat API kept by WxInitActivity, which calls back onReq or onResp on this activity, and
 * the activity finishes straight after.
 */
package com.bigfire.bubblefruit.tt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.wx.WxInitActivity;

/**
 * Where WeChat delivers its answers. A granted login is broadcast to WxInitActivity's receiver as
 * com.bind.wechat with its code; any other answer broadcasts nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs WxInitActivity.mWxApi to be set already, and the callbacks run inside this call.
        WxInitActivity.mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.bind.wechat");
            // Restricts delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("wechat_code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
    }
}
