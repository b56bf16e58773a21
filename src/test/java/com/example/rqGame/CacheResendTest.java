/*
 * Checks that an event whose upload fails while the server is unreachable stays cached and reaches
 * the server at the resend, 30 seconds of looper time later.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CacheResendTest {
    @Test
    public void anEventThatFailedWhileTheServerWasAwayGoesOutAtTheNextResend() throws Exception {
        StatServer stat = StatServer.startLaterRun();
        assertNotNull(stat.next("login", null));

        String live = System.getProperty("rqgame.api");
        MockWebServer away = new MockWebServer();
        away.start();
        System.setProperty("rqgame.api", away.url("/api").toString());
        // Shutting the server down leaves an address that refuses connections.
        away.shutdown();
        RqGameMgr.instance.userUploadEvent("target", "castle");
        // Half a second for the upload to fail before the live address is restored.
        Thread.sleep(500);
        System.setProperty("rqgame.api", live);

        StatServer.idle(30);
        assertEquals("castle", stat.next("event", "target").get("value"));
    }
}
