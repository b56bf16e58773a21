/*
 * Keeps the SDK's locally stored state: device fields and the registered pid in one store, and a
 * queue of pending event reports in another, mirrored in the in-memory map localEventApi. Events
 * are numbered from 1 under string keys. addEventApiData appends at eventApiIndex, and sending
 * walks the queue one entry at a time from startIndex+1, advancing only when sendEventApiSuccess
 * is called, and resetting both counters to 0 once the queue is drained. init must run before the
 * other methods, since it sets mContext and loads the queue. A separate Handler loop counts online
 * seconds and reports them in 60-second chunks.
 */
package com.example.rqGame.Datas;

import android.content.Context;
import android.os.Handler;

import com.example.rqGame.Api.RqGameApiMgr;
import com.example.rqGame.Constants.RqGameConstants;
import com.example.rqGame.RqGame;
import com.example.rqGame.RqGameInside;
import com.example.rqGame.Utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameSpDatas {
    public static final String TAG = "RqGameSpDatas";

    public static Context mContext;

    /**
     * Key is the event number as a decimal string, value the JSON text built by addEventApiData;
     * kept in step with the persisted event store.
     */
    private static Map<String,String> localEventApi; //本地存储eventAPI

    /**
     * Highest event number handed out so far; persisted as "eventApiIndex" so numbering survives
     * restarts.
     */
    public static int eventApiIndex=0;//本地存储eventAPI编码，方便从0开始自动累加
    /**
     * Count of events already delivered in this run of the queue; the next one to send is
     * startIndex+1.
     */
    private static int startIndex=0;//无法联网情况下，记录开始发送序号
    private static int recordInInterval=60;//每60秒上报一次在线时长
    private static int onlineTime=0;//记录总在线时长
    private static int tempTime=0;//记录在线时长缓存
    public static boolean isResending=false;//是否正在重发eventAPI请求
    private static int resendInterval=30;//每30秒重发一次eventAPI
    public static int maxEventAPINum=5000;//本地储存上报事件最多条数

    /**
     * Cleared by stopRecordTime and set by restartRecordTime; while false the per-second tick
     * keeps running but counts nothing.
     */
    private static boolean online=true;

    /**
     * Moves startIndex past numbers that no longer have a stored event, so sending resumes at the
     * first surviving entry; e.g. with eventApiIndex 5 and only keys 3 to 5 stored, startIndex
     * ends at 2 and key "3" is sent first.
     */
    public static void init(Context context){
        mContext=context;
        eventApiIndex= (int) getLocalData("eventApiIndex",0);
        localEventApi=getEventApiData();
        while(startIndex<eventApiIndex){
            if(localEventApi.get(""+(startIndex+1))!=null){
                break;
            }
            startIndex++;
        }
    }

    public static void putLocalData(String key,Object data){
        SPUtils.put(mContext, RqGameConstants.SP_LOCAL_DATA,key,data);
    }

    public static Object getLocalData(String key,Object defaultValue){
        return SPUtils.get(mContext,RqGameConstants.SP_LOCAL_DATA,key,defaultValue);
    }

    /**
     * Saves the current device fields so getMobliePhoneInfo can restore them; oaid is read back
     * there but is not written here.
     */
    public static void putMobliePhoneInfo(){
        putLocalData("product",RqGameDatas.getProduct());
        putLocalData("imei",RqGameDatas.getImei());
        putLocalData("mac",RqGameDatas.getMac());
        putLocalData("channel",RqGameDatas.getChannelName());
        putLocalData("androidid",RqGameDatas.getAndroidId());
    }

    public static void getMobliePhoneInfo(){
        RqGameDatas.setProduct((String)getLocalData("product",""));
        RqGameDatas.setImei((String)getLocalData("imei",""));
        RqGameDatas.setMac((String)getLocalData("mac",""));
        RqGameDatas.setChannelName((String)getLocalData("channel",""));
        RqGameDatas.setOaid((String)getLocalData("oaid",""));
        RqGameDatas.setAndroidId((String)getLocalData("androidid",""));
    }

    /**
     * Receives the pid from registration; a pid of 0 or less is ignored, so nothing is stored and
     * no callback fires.
     */
    public static void isRegistered(int pid){
        RqGameInside.log(null,"注册反馈信息1："+pid);
        if(pid<=0){
            return;
        }
        RqGameDatas.setPid(pid);
        putLocalData("isRegistered",true);
        putLocalData("pid",pid);
        RqGameInside.log(null,"注册反馈信息2："+pid);
        RqGameInside.log(null,"获取注册信息4："+RqGameMgr.instance.getPidEvent);

        if(RqGameMgr.instance.getPidEvent!=null){
            RqGameInside.log(null,"注册反馈信息3："+pid);
            RqGameMgr.instance.getPidEvent.cb(pid+"");
        }
    }

    public static void getUserInfo(){
        getMobliePhoneInfo();
        // A pid of 0 means no registration has been stored.
        RqGameDatas.setPid((int)getLocalData("pid",0));
    }

    //获取上轮在线时长
    public static int getLastGameOnlineTime(){
        return (int) getLocalData("onlineTime",0);
    }

    //开始记录本次游戏在线时长
    public static void recordOnlineTime(){
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; each call starts another independent loop.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposts itself before counting, so the tick repeats every second; nothing in
                // this class removes it.
                handler.postDelayed(this,1000);
                if(online){
                    onlineTime++;
                    tempTime++;
                    // Example: after 60 online ticks tempTime reaches 60, an onlinetime event with
                    // value 60 is sent and tempTime restarts at 0, while onlineTime keeps growing.
                    if(tempTime==recordInInterval){
                        tempTime=0;
                        RqGame.instance.sendEvent(RqGame.SendEventName.onlinetime,""+recordInInterval);
                        RqGameInside.log(null,"记录在线时长:"+recordInInterval+",总时长："+onlineTime);
                    }
                }
            }
        },0);
    }

    //停止计时，并上报未满间隔的在线时长
    public static void stopRecordTime(){
        online=false;
        // Reports the seconds since the last full 60-second chunk, e.g. 25 after 85 online
        // seconds; a count of zero sends nothing.
        if(tempTime>0){
            RqGame.instance.sendEvent(RqGame.SendEventName.onlinetime,""+tempTime);
        }
        RqGameInside.log(null,"记录在线时长:"+tempTime+",总时长："+onlineTime);
    }

    //继续计时
    public static void restartRecordTime(){
        online=true;
        // Dropping the partial count keeps those seconds from being reported twice, since
        // stopRecordTime already sent them.
        tempTime=0;
        RqGameInside.log(null,"继续计时");
    }

    public static void putEventApiData(String key,Object data){
        SPUtils.put(mContext, RqGameConstants.SP_EVENT_API_DATA,key,data);
    }
    
    public static Map<String,String> getEventApiData(){
        Map<String,?> temp=SPUtils.getAll(mContext, RqGameConstants.SP_EVENT_API_DATA);
        Map<String,String> data=new HashMap<String,String>();
        // Each stored value is turned into text with toString, whatever type it was saved as.
        for(Map.Entry<String,?> entry:temp.entrySet()){
            data.put(entry.getKey(),entry.getValue().toString());
        }
        return data;
    }

    public static void removeEventApiData(String key){
        SPUtils.remove(mContext,RqGameConstants.SP_EVENT_API_DATA,key);
    }

    public static void clearEventApiData(){
        SPUtils.clear(mContext, RqGameConstants.SP_EVENT_API_DATA);
    }

    public static synchronized void addEventApiData(String event,String value){
        // JSONObject.quote escapes event and value, and String.valueOf turns a null into the text
        // null; time holds epoch milliseconds as a quoted string.
        String data="{\"event\":"+JSONObject.quote(String.valueOf(event))+",\"value\":"+JSONObject.quote(String.valueOf(value))+",\"time\":\""+System.currentTimeMillis()+"\"}";
        eventApiIndex++;
        // The index is raised before the check, so with a limit of 5000 at most 4999 events are
        // queued; the event that reaches 5000 is discarded along with the whole queue.
        if(eventApiIndex>=maxEventAPINum){
            eventAPIOverflow();
            return;
        }
        RqGameInside.log(null,"添加本地缓存事件数据，事件名称:"+event+",参数:"+value+",时间戳:"+System.currentTimeMillis()+",事件编号:"+eventApiIndex);
        putEventApiData(""+eventApiIndex,data);
        localEventApi.put(""+eventApiIndex,data);
        putLocalData("eventApiIndex",eventApiIndex);
        // Starts delivery at once; if a send chain is already running this returns without effect
        // and the chain reaches the new entry later.
        sendAllEventApi();
    }

    /**
     * First retry comes 30 s after the call, then every 30 s; each tick only starts sending when
     * no chain is already active.
     */
    public static void startResendEventApi(){
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this,resendInterval*1000);
                RqGameSpDatas.sendAllEventApi();
            }
        },resendInterval*1000);
    }

    public static synchronized void sendAllEventApi(){
        // isResending stays true for the whole chain and is cleared only when sendEventApi finds
        // the queue empty.
        if(isResending){
            return;
        }
        isResending=true;
        sendEventApi();
    }

    /**
     * Sends only event number startIndex+1; the next is sent only after sendEventApiSuccess is
     * called, so delivery is strictly in order.
     */
    private static void sendEventApi(){
        // Queue drained: numbering restarts so the next event is stored as 1.
        if(startIndex==eventApiIndex){
            isResending=false;
            eventApiIndex=0;
            startIndex=0;
            putLocalData("eventApiIndex",eventApiIndex);
            return;
        }
        String v=localEventApi.get(""+(startIndex+1));
        if(v==null){
            return;
        }
        try {
            JSONObject item=new JSONObject(v);
            // Missing fields are sent as the text null.
            String event=item.optString("event","null");
            String value=item.optString("value","null");
            String time=item.optString("time","null");
            RqGameApiMgr.instance.sendLocalEventApi(event,value,time);
        } catch (JSONException e) {
            RqGameInside.log(null,e.toString());
        }
    }

    /**
     * Must be called once per delivered event; it deletes that entry from both copies and sends
     * the next. Example: with startIndex 0 and eventApiIndex 3, three calls send keys 2 and 3 in
     * turn, and the third call finds 3 equal to 3 and resets both to 0.
     */
    public static synchronized void sendEventApiSuccess(){
        removeEventApiData(""+(startIndex+1));
        localEventApi.remove(""+(startIndex+1));
        startIndex++;
        sendEventApi();
    }

    /**
     * Drops every queued event and restarts numbering at 0, then reports an exception event.
     */
    private static void eventAPIOverflow(){
        RqGameInside.log(null,"发送EventAPI溢出上限,清空所有上报事件");
        clearEventApiData();
        localEventApi.clear();
        eventApiIndex=0;
        startIndex=0;
        putLocalData("eventApiIndex",eventApiIndex);
        RqGame.instance.sendEvent(RqGame.SendEventName.exception,null);
    }
}
