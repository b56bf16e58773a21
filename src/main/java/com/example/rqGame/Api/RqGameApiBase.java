/*
 * Sends HTTP GET and POST requests through a shared OkHttp client and turns each outcome into a
 * JSON string for an RqGame.Event callback. A network failure becomes {"ec":-1,...} and any
 * response becomes {"ec":0,"data":<raw body>}. The loopSend methods parse that wrapper. On success
 * they pass only the data part to the caller, and on ec -1 they send the same request again, so
 * they keep trying until a response arrives. The sendEvent methods serve cached events: success
 * calls RqGameSpDatas.sendEventApiSuccess, while a failure or a parse error clears
 * RqGameSpDatas.isResending.
 */
package com.example.rqGame.Api;

import com.example.rqGame.Datas.RqGameSpDatas;
import com.example.rqGame.RqGame;
import com.example.rqGame.RqGameInside;
import com.example.rqGame.Utils.OkHttpClientUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RqGameApiBase  {
    private static final String TAG = "RqGameApiBase";

    /**
     * The call is enqueued, so ev runs later on an OkHttp background thread, not on the caller's
     * thread. A null ev makes the request fire-and-forget.
     */
    private static void get(String url, RqGame.Event ev) {
        OkHttpClientUtil.genericClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(ev == null)return;
                ev.cb("{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(ev == null)return;
                // The body is pasted into the wrapper unparsed and the HTTP status is not checked,
                // so any status counts as ec 0. If the body is not valid JSON, the callers'
                // JSONObject parse throws and only a log entry results.
                String body = response.body().string();
                ev.cb("{\"ec\":0,\"data\":" + body + "}");
            }
        });
    }

    // PID返回、online 不计入事件缓存，不断发送
    public static void loopSendGetApi(String url, RqGame.Event ev) {
        get(url, new RqGame.Event() {
            @Override
            public void cb(String str) {
                try {
                    JSONObject obj = new JSONObject(str);
                    // A missing or non-numeric ec falls back to -1 and is handled like a network
                    // failure.
                    int ec = obj.optInt("ec", -1);
                    if(ec == 0) {
                        if(ev == null)return;
                        // optString returns the data value as text, so a JSON object body reaches
                        // the caller as its serialized form.
                        String data = obj.optString("data", "");
                        ev.cb(data);
                    }
                    else if(ec == -1) {
                        // Retries at once with the same url and callback. Each attempt is a new
                        // enqueued call, so the chain does not grow the stack.
                        loopSendGetApi(url, ev);
                    }
                } catch (JSONException e) {
                    RqGameInside.log(null, e.toString());
                }
            }
        });
    }

    // 重发接口调用
    public static void sendGetEventApi(String url, RqGame.Event ev) {
        get(url, new RqGame.Event() {
            @Override
            public void cb(String str) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int ec = obj.optInt("ec", -1);
                    if(ec == 0) {
                        // Success means only that the server answered: the reply content is not
                        // inspected before sendEventApiSuccess runs.
                        RqGameSpDatas.sendEventApiSuccess();
                        if(ev == null)return;
                        ev.cb("重发数据成功");
                    }
                    else if(ec == -1) {
                        // Both failure paths, network and parse error, leave
                        // RqGameSpDatas.isResending false.
                        RqGameSpDatas.isResending = false;
                        if(ev == null)return;
                        // Unlike the loop methods, the caller gets a fixed message string here
                        // rather than JSON or the server body.
                        ev.cb("{网络连接失败，请重试...}");
                    }
                } catch (JSONException e) {
                    RqGameSpDatas.isResending = false;
                    RqGameInside.log(null, e.toString());
                }
            }
        });
    }

    // --------------------------------------------------- post -----------------------------------------------
    public static void post(String url, RequestBody body, RqGame.Event ev) {
        // Wraps results the same way as get, but neither callback checks ev for null, so callers
        // must pass a non-null ev.
        OkHttpClientUtil.genericClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ev.cb("{\"ec\":-1,\"msg\":\"网络连接失败，请重试...\"}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                ev.cb("{\"ec\":0,\"data\":" + body + "}");
            }
        });
    }

    // PID返回、online 不计入事件缓存，不断发送
    public static void loopSendPostApi(String url, RequestBody body, RqGame.Event ev) {
        post(url, body, new RqGame.Event() {
            @Override
            public void cb(String str) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int ec = obj.optInt("ec", -1);
                    if(ec == 0) {
                        String data = obj.optString("data", "");
                        if(ev != null) ev.cb(data);
                    }
                    else if(ec == -1) {
                        // The same RequestBody instance is reused for every attempt.
                        loopSendPostApi(url, body, ev);
                    }
                } catch (JSONException e) {
                    RqGameInside.log(null, e.toString());
                }
            }
        });
    }

    // 重发接口调用
    public static void sendPostEventApi(String url, RequestBody body, RqGame.Event ev) {
        post(url, body, new RqGame.Event() {
            @Override
            public void cb(String str) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int ec = obj.optInt("ec", -1);
                    if(ec == 0) {
                        // Same success and failure bookkeeping as sendGetEventApi.
                        RqGameSpDatas.sendEventApiSuccess();
                        if(ev == null)return;
                        ev.cb("重发数据成功");
                    }
                    else if(ec == -1) {
                        RqGameSpDatas.isResending = false;
                        if(ev == null)return;
                        ev.cb("{网络连接失败，请重试...}");
                    }
                } catch (JSONException e) {
                    RqGameSpDatas.isResending = false;
                    RqGameInside.log(null, e.toString());
                }
            }
        });
    }
}
