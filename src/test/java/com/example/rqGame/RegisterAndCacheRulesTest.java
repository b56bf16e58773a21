/*
 * Checks that a register answer without a pid leaves the user unregistered with events held in the
 * cache. With the cache limit at 3, the third event empties the cache, leaving a single exception
 * event under key 1.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndCacheRulesTest {
    @Test
    public void withoutAPidEventsStayCachedUntilTheOverflowClearsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatServer stat = StatServer.start(context);
        // An empty JSON object as the register answer carries no pid.
        stat.registerAnswer = "{}";
        // Lowered so the overflow comes on the third event.
        RqGameSpDatas.maxEventAPINum = 3;
        RqGame.instance.init(context, "app-key", RqGame.Source.normal, 3);
        StatServer.idle(1);
        assertNotNull(stat.next("register", null));
        // Gives the SDK time to handle the register answer before events are uploaded.
        Thread.sleep(500);

        RqGameMgr.instance.userUploadEvent("level", "1");
        RqGameMgr.instance.userUploadEvent("level", "2");
        assertFalse((boolean) RqGameSpDatas.getLocalData("isRegistered", false));
        assertEquals(2, RqGameSpDatas.getEventApiData().size());

        RqGameMgr.instance.userUploadEvent("level", "3");
        Map<String, String> cache = RqGameSpDatas.getEventApiData();
        assertEquals(1, cache.size());
        assertTrue(cache.get("1").contains("\"event\":\"exception\""));
    }
}
