package com.example.rqGame.Constants;

import com.example.rqGame.Datas.RqGameDatas;

public class RqGameConstants {
    public static final String SP_LOCAL_DATA = "rqgame_local_data";        //本地用户数据
    public static final String SP_EVENT_API_DATA = "rqgame_event_api_data"; //本地缓存事件

    public static void init(String appkey) {
        RqGameDatas.setProductId(appkey);
    }

    /**
     * The statistics server; the system property rqgame.api points it elsewhere.
     */
    public static String apiPath() {
        return System.getProperty("rqgame.api", "http://localhost:8686/api");
    }
}
