/*
 * Sits behind RqGame's public calls as a singleton that initializes the SDK once. On first install
 * it gathers device identifiers and registers; on later starts it reloads saved user info and logs
 * in. Initialization order matters: source and version, constants, local storage and the HTTP
 * client are set up before any request can be built. Uploaded events are lowercased, de-duplicated
 * for a few names against the last value seen or stored, and then queued through RqGameApiMgr.
 * Registration is started from the OAID callback and guarded so it runs at most once per process.
 */
package com.example.rqGame.Datas;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.rqGame.Api.RqGameApiMgr;
import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.RqGame;
import com.example.rqGame.RqGameInside;
import com.example.rqGame.Utils.MiitHelper;
import com.example.rqGame.Utils.MobilePhoneInfoUtil;
import com.example.rqGame.Utils.OkHttpClientUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RqGameMgr {

    public static final String TAG = "RqGameMgr";

    public static RqGameMgr instance = new RqGameMgr();
    public Context mContext;
    private boolean isInit = false;
    public RqGame.Event getPidEvent = null;



    private RqGameMgr() {

    }

    /**
     * Set before the request goes out and never reset here, so later userRegister calls are
     * ignored even while the first registration is still retrying.
     */
    private boolean isRegister = false;

    // 用户注册函数
    public void userRegister(){
        if(isRegister) return;
        isRegister = true;
        RqGameApiMgr.instance.register();
    }

    // 初始化
    public void userInit(Context context, String appkey, RqGame.Source source, int APKver) {
        // mContext is replaced before the isInit check, so a repeated userInit still swaps the
        // stored context while everything else is skipped.
        mContext = context;
        if (isInit) return;
        isInit = true;
        RqGameDatas.setSource(source);
        RqGameDatas.setApkVer(APKver);

        // Constants and local storage must be ready before the registration check below reads
        // local data and before apiPath is used in any request.
        RqGameConstants.init(appkey);

        RqGameSpDatas.init(context);

        // RqGameApiBase obtains this client through genericClient, so it has to exist before the
        // first send.
        OkHttpClientUtil.createOkHttpClient();

        //判断是否为第一次安装，第一次安装就记录手机信息
        if ((boolean) RqGameSpDatas.getLocalData("isRegistered", false) == false){
            initMobilePhoneInfo(context);
        }else {
            RqGameSpDatas.getUserInfo();
            RqGame.instance.sendEvent(RqGame.SendEventName.login, null);
        }
        //记录在线时长
        RqGameSpDatas.recordOnlineTime();
        //重发本地缓存事件
        RqGameSpDatas.startResendEventApi();
    }

    /**
     * 设置手机信息
     */
    private void initMobilePhoneInfo(Context context) {
        RqGameDatas.setImei(MobilePhoneInfoUtil.getImei(context));
        RqGameDatas.setMac(MobilePhoneInfoUtil.getMac(context));
        RqGameDatas.setChannelName(MobilePhoneInfoUtil.getChannel(context));
        RqGameDatas.setProduct(MobilePhoneInfoUtil.getPackageName(context));
        RqGameDatas.setAndroidId(MobilePhoneInfoUtil.getAndroidId(context));

        RqGameInside.log(null, "PRODUCT:" + RqGameDatas.getProduct());
        RqGameInside.log(null, "IMEI:" + RqGameDatas.getImei());
        RqGameInside.log(null, "MAC:" + RqGameDatas.getMac());
        RqGameInside.log(null, "CHANNEL:" + RqGameDatas.getChannelName());
        RqGameInside.log(null, "ANDROIDID:" + RqGameDatas.getAndroidId());

        //保存本地
        RqGameSpDatas.putMobliePhoneInfo();
        //获取OAID
        getOAID(context);
    }

    //获取OAID
    private void getOAID(Context context) {
        // appIdsUpdater is the listener. If OnIdsAvalid is never delivered, userRegister is not
        // reached from this path.
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(context);
    }

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String oaid) {
            RqGameDatas.setOaid(oaid);
            RqGameInside.log(null, "OAID:" + RqGameDatas.getOaid());
            //保存本地
            RqGameSpDatas.putLocalData("oaid", oaid);
            //注册
            userRegister();
        }
    };

    /**
     * Caches the last accepted value for each de-duplicated event name, so stored data is read at
     * most once per name per process.
     */
    private Map<String, String> tempMap = new HashMap<>();

    // 用户上传事件数据
    public void userUploadEvent(String event, String value) {
        if(!isInit) {
            RqGameInside.log(null, "未进行RqGame.init()");
            return;
        }
        // Lowercasing first lets names such as WxName match the checks below.
        event = event.toLowerCase();
        boolean isRepeated = false;
        try {
            if(event.equals("wxname"))  {
                // wxname is URL-encoded before the repeat check, so the cached and stored copies
                // are in encoded form too.
                value = URLEncoder.encode(value, "utf-8");
            }
            if(event.equals("wxname") || event.equals("maxlevel") || event.equals("target")) {
                isRepeated = isRepeatedUploadEvent(event, value);
            }
        } catch (Exception e) {
            // If encoding or the check throws, isRepeated stays false and the event is still queued.
            RqGameInside.log(null, e.toString());
        }
        if(isRepeated)  {
            return;
        }
        RqGameApiMgr.instance.addLocalEvent(event, value);
    }

    /**
     * Example: stored maxlevel is 3 and the first call sends 7. The cache misses, last becomes 3
     * and 7 is cached; they differ, so 7 is stored and false is returned. A second call with 7
     * hits the cache and returns true. A first call equal to the stored value returns true without
     * rewriting storage.
     */
    private boolean isRepeatedUploadEvent(String event, String value) {
        String last = tempMap.get(event);
        if(last == null) {
            last = (String)RqGameSpDatas.getLocalData(event, "");
            tempMap.put(event, value);
        }
        if(value.equals(last))  {
            return true;
        }
        else    {
            RqGameSpDatas.putLocalData(event, value);
            tempMap.put(event, value);
            return false;
        }
    }

    // 获取用户ID
    public void getPid(RqGame.Event ev) {
        Log.e("获取注册信息3","获取注册信息3");
        getPidEvent = ev;
        Log.e("获取注册信息4","获取注册信息4"+getPidEvent);
        // The callback fires at once only if a pid is already known; otherwise it is just kept in
        // getPidEvent.
        if(RqGameDatas.getPid() > 0) {
            getPidEvent.cb(RqGameDatas.getPid()+"");
        }
    }

    //获取渠道ID
    public String getChannel()  {
        return RqGameDatas.getChannelName();
    }

    public void log(String tag, String msg) {
        // Logs only when RqGame.DEBUG is set. A null tag falls back to RqGame, and a null message
        // logs a fixed notice instead.
        if (RqGame.DEBUG) {
            if (tag == null) tag = "RqGame";
            if(msg == null) {
                Log.e(tag, "输出日志内容为null");
                return;
            }
            Log.e(tag, msg);
        }
    }

    public void stopRecordTime() {
        RqGameSpDatas.stopRecordTime();
    }

    public void restartRecordTime() {
        RqGameSpDatas.restartRecordTime();
    }

    /**
     * Both this and revertJsonStrObject pass straight through to JsonStrObjectMgr.
     */
    public JsonStrObject getJsonStrObject()  {
        return JsonStrObjectMgr.getJsonStrObject();
    }

    public void revertJsonStrObject(JsonStrObject jsonStrObject) {
        JsonStrObjectMgr.revertJsonStrObject(jsonStrObject);
    }

}
