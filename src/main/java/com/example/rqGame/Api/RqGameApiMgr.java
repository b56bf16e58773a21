/*
 * Builds the SDK's register, login and event requests from the values in RqGameDatas and sends
 * them through RqGameApiBase, all from one singleton. The isPOST flag chooses between form-encoded
 * POST bodies and query-string GET URLs. It starts true and nothing in this class changes it.
 * Register and login use the retrying loop sends, while cached events use the one-shot event
 * sends, whose outcome is tracked in RqGameSpDatas. Login and event sends both require a positive
 * pid, and register's reply hands its pid to RqGameSpDatas.isRegistered.
 */
package com.example.rqGame.Api;

import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.Datas.RqGameDatas;
import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.RqGame;
import com.example.rqGame.RqGameInside;
import com.example.rqGame.Utils.AesEncode;

import java.security.GeneralSecurityException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameApiMgr {

    public static final String TAG = "RqGameApiMgr";
    /**
     * Eager singleton; the private constructor below prevents any other instance.
     */
    public static RqGameApiMgr instance = new RqGameApiMgr();

    private RqGameApiMgr()   {

    }

    private boolean isPOST = true;

    // 注册
    public void register(){
        RqGameInside.log(null, "进行注册");
        RqGame.Event ev = new RqGame.Event() {
            @Override
            public void cb(String str) {
                RqGameInside.log(null, "注册反馈信息：" + str);
                try {
                    JSONObject obj = new JSONObject(str);
                    // The callback receives the server body taken out of the ec wrapper. A missing
                    // pid becomes 0 and is still passed to RqGameSpDatas.isRegistered.
                    int pid = obj.optInt("pid", 0);
                    RqGameInside.log(null, "注册反馈信息：" + pid);
                    RqGameSpDatas.isRegistered(pid);
                } catch (JSONException e) {
                    RqGameInside.log(null, e.toString());
                }
            }
        };
        if(isPOST) {
            registerWithPost(ev);
        }
        else {
            registerWithGet(ev);
        }

    }

    private void registerWithGet(RqGame.Event ev)   {
        // md5 is fixed at 0 here, and unlike the POST form no ver field is sent.
        RqGameApiBase.loopSendGetApi(RqGameConstants.apiPath() + "?action=register&channel=" + RqGameDatas.getChannelName()
                + "&product=" + RqGameDatas.getProduct() + "&imei=" + RqGameDatas.getImei() + "&mac=" + RqGameDatas.getMac()
                + "&oaid=" + RqGameDatas.getOaid() + "&md5=0&androidid=" + RqGameDatas.getAndroidId(), ev);
    }

    private void registerWithPost(RqGame.Event ev)  {
        String url = RqGameConstants.apiPath();
        RequestBody  body;
        // A null source, as before setSource runs, also takes this branch, because only an exact
        // oppo match goes to the else.
        if(RqGameDatas.getSource() != RqGame.Source.oppo)   {
            body = new FormBody.Builder().add("action", "register").add("channel", RqGameDatas.getChannelName()).add("product", RqGameDatas.getProduct()).
                    add("imei", RqGameDatas.getImei()).add("mac", RqGameDatas.getMac()).
                    add("oaid", RqGameDatas.getOaid()).add("androidid", RqGameDatas.getAndroidId()).add("ver", RqGameDatas.getApkVer() + "").build();
        }
        else {
            // If encryption throws, the stack trace is printed and oppoImei is still null when it
            // is added as imei_oppo.
            String oppoImei = null;
            try {
                oppoImei = AesEncode.encode(RqGameDatas.getImei().getBytes(), "AES_KEY_PLACEHOLDER");
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Same fields as the default body, plus imei_oppo carrying the encrypted IMEI
            // alongside the plain one.
            body = new FormBody.Builder().add("action", "register").add("channel", RqGameDatas.getChannelName()).add("product", RqGameDatas.getProduct()).
                    add("imei", RqGameDatas.getImei()).add("imei_oppo", oppoImei).add("mac", RqGameDatas.getMac()).
                    add("oaid", RqGameDatas.getOaid()).add("androidid", RqGameDatas.getAndroidId()).add("ver", RqGameDatas.getApkVer() + "").build();
        }
        RqGameApiBase.loopSendPostApi(url, body, ev);
    }

    // 用户登录操作
    public void login(int onlinetime) {
        // pid starts at -1 in RqGameDatas, so login is simply skipped until a positive pid is
        // stored; nothing is queued for later.
        if(RqGameDatas.getPid() <= 0) {
            RqGameInside.log(null, "进行登录失败,当前用户PID异常, pid:" + RqGameDatas.getPid());
            return;
        }
        RqGameInside.log(null, "进行登录");
        RqGame.Event ev = new RqGame.Event() {
            @Override
            public void cb(String str) {
                // The reply is only logged; no state changes on login.
                RqGameInside.log(null, "登录反馈信息：" + str );
            }
        };
        if(isPOST) {
            loginWithPost(onlinetime, ev);
        }
        else {
            loginWithGet(onlinetime, ev);
        }
    }

    private void loginWithGet(int onlinetime, RqGame.Event ev) {
        RqGameApiBase.loopSendGetApi(RqGameConstants.apiPath() + "?action=login&pid=" + RqGameDatas.getPid() + "&onlinetime=" + onlinetime, ev );
    }

    private void loginWithPost(int onlinetime, RqGame.Event ev) {
        RequestBody  body = new FormBody.Builder().add("action", "login").add("pid", RqGameDatas.getPid() + "").add("onlinetime", onlinetime + "").build();
        RqGameApiBase.loopSendPostApi(RqGameConstants.apiPath(), body, ev);
    }

    // 加入本地缓存事件，随后逐条发送
    public void addLocalEvent(String event, String value) {
        // Only stores the event in RqGameSpDatas; no request is made here.
        RqGameSpDatas.addEventApiData(event, value);
    }

    // 本地缓存接口发送
    public void sendLocalEventApi(String event, String value, String time) {
        if(RqGameDatas.getPid() <= 0) {
            RqGameInside.log(null, "发送本地缓存事件失败，当前用户PID异常, pid:" + RqGameDatas.getPid());
            // Clears isResending as the failure paths in RqGameApiBase do, so a send skipped for a
            // bad pid does not leave the flag set.
            RqGameSpDatas.isResending = false;
            return;
        }
        RqGameInside.log(null, "发送本地缓存事件数据,事件名称:" + event + ",参数:" + value + ",时间戳:" + time);
        RqGame.Event ev = new RqGame.Event() {
            @Override
            public void cb(String str) {
                // Only logs. The success or failure bookkeeping has already run inside
                // RqGameApiBase before this is called.
                RqGameInside.log(null, "发送本地缓存事件反馈信息：" + str );
            }
        };
        if(isPOST) {
            sendLocalEventApiWithPost(event, value, time, ev);
        }
        else {
            sendLocalEventApiWithGet(event, value, time, ev);
        }

    }

    private void sendLocalEventApiWithGet(String event, String value, String time, RqGame.Event ev)   {
        RqGameApiBase.sendGetEventApi(RqGameConstants.apiPath() + "?action=event&event=" + event + "&pid="
                + RqGameDatas.getPid() + "&value=" + value + "&time=" + time, ev);
    }

    private void sendLocalEventApiWithPost(String event, String value, String time, RqGame.Event ev)    {
        // Appending "" to value and time changes nothing, except that a null becomes the text
        // null.
        RequestBody body = new FormBody.Builder().add("action", "event").add("event", event).add("pid", RqGameDatas.getPid() + "").add("value", value + "").add("time", time + "").build();
        RqGameApiBase.sendPostEventApi(RqGameConstants.apiPath(), body, ev);
    }

}
