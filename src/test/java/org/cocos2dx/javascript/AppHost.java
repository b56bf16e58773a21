package org.cocos2dx.javascript;

import android.os.Looper;
import android.provider.Settings;

import com.example.rqGame.RqGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host, not a test: starts AppActivity under Robolectric against the statistics server
 * (stubs/RqGameServer.java), with the app's log on the terminal, and runs its main looper.
 * Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        RqGame.DEBUG = true;
        // A phone has an ANDROID_ID; the register form needs it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "host-android-id");
        Robolectric.buildActivity(AppActivity.class).setup();
        // Registration, the splash, then the first online-time report at 60 s of looper time.
        for (int second = 0; second < 65; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        System.out.println("AppHost: ran 65 s of main-looper time");
    }
}
