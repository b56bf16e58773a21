package com.example.rqGame;

import android.content.Context;

import com.example.rqGame.Api.RqGameApiMgr;
import com.example.rqGame.Datas.RqGameMgr;

/**
 * The SDK's public face: start, the event names it sends itself, and the callback type.
 */
public class RqGame {

    public static RqGame instance = new RqGame();
    /**
     * Turns the SDK's log on (RqGameMgr.log).
     */
    public static boolean DEBUG = false;

    private RqGame() {

    }

    public interface Event {
        void cb(String str);
    }

    public enum Source {
        normal, oppo
    }

    public enum SendEventName {
        login, onlinetime, exception, splash, inter, intervedio, rewardvediounfinish, rewardvediofinish
    }

    // 初始化
    public void init(Context context, String appkey, Source source, int apkVer) {
        RqGameMgr.instance.userInit(context, appkey, source, apkVer);
    }

    // PID返回、online 不计入事件缓存，不断发送
    public void sendEvent(SendEventName name, String value) {
        if (name == SendEventName.login) {
            RqGameApiMgr.instance.login(0);
        } else if (name == SendEventName.onlinetime) {
            RqGameApiMgr.instance.login(Integer.parseInt(value));
        } else {
            RqGameMgr.instance.userUploadEvent(name.name(), value);
        }
    }
}
