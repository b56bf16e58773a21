package com.example.rqGame;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.example.rqGame.Constants.RqGameConstants;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the statistics server as a MockWebServer that the SDK's setting points at. It
 * answers register with pids counting up from 1 (or with registerAnswer) and keeps every request's
 * form fields.
 */
public class StatServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    public volatile String registerAnswer;
    private int lastPid;

    public static StatServer start(Context context) throws IOException {
        StatServer stat = new StatServer();
        stat.server.setDispatcher(stat);
        stat.server.start();
        System.setProperty("rqgame.api", stat.server.url("/api").toString());
        // A phone has an ANDROID_ID, which the register form sends.
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-android-id");
        return stat;
    }

    /** Starts the SDK as a later run does, over the user (pid 7) that an earlier run stored. */
    public static StatServer startLaterRun() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        StatServer stat = start(context);
        context.getSharedPreferences(RqGameConstants.SP_LOCAL_DATA, Context.MODE_PRIVATE).edit()
                .putBoolean("isRegistered", true).putInt("pid", 7).putString("channel", "official").commit();
        RqGame.instance.init(context, "app-key", RqGame.Source.normal, 3);
        return stat;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        requests.add(form);
        boolean register = "register".equals(form.get("action"));
        String answer = registerAnswer != null ? registerAnswer : "{\"pid\":" + (++lastPid) + "}";
        return new MockResponse().setBody(register ? answer : "{}");
    }

    /** The next request of this action (and event, when given), skipping others; null after 5 s. */
    public Map<String, String> next(String action, String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Map<String, String> form;
        while ((form = requests.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (action.equals(form.get("action")) && (event == null || event.equals(form.get("event")))) {
                return form;
            }
        }
        return null;
    }

    /** Runs the main looper for the given seconds of looper time, one second at a time. */
    public static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
    }
}
