/*
 * Checks a first run with nothing stored: init sends a register request, and a getPid callback
 * made before the answer is held until the server's pid arrives. That pid is then stored as pid 1
 * together with channel official.
 */
package com.example.rqGame;

import android.content.Context;

import com.example.rqGame.Datas.RqGameMgr;
import com.example.rqGame.Datas.RqGameSpDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstRunRegistrationTest {
    @Test
    public void firstRunRegistersTheDeviceAndHandsThePidToAWaitingGetPid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatServer stat = StatServer.start(context);
        BlockingQueue<String> pids = new LinkedBlockingQueue<>();

        RqGame.instance.init(context, "app-key", RqGame.Source.normal, 3);
        RqGameMgr.instance.getPid(pids::add);
        // No pid exists yet, so the callback has not run.
        assertTrue(pids.isEmpty());
        StatServer.idle(1);

        Map<String, String> form = stat.next("register", null);
        // Source.normal goes out as channel official, and product is the package name.
        assertEquals("official", form.get("channel"));
        assertEquals(context.getPackageName(), form.get("product"));
        assertEquals("test-android-id", form.get("androidid"));
        assertEquals("3", form.get("ver"));
        // Only checked for being non-empty.
        assertFalse(form.get("oaid").isEmpty());
        // Waits up to five seconds for the held callback to receive the first pid StatServer hands
        // out.
        assertEquals("1", pids.poll(5, TimeUnit.SECONDS));
        assertEquals(1, RqGameSpDatas.getLocalData("pid", 0));
        assertEquals("official", RqGameMgr.instance.getChannel());
    }
}
