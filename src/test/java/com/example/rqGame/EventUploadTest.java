/*
 * Checks three upload rules for the stored user with pid 7: names are lower-cased, a maxlevel
 * event that repeats the previous value is not sent, and the SDK URL-encodes a wxname value itself
 * before the form is encoded.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    @Test
    public void eventsGoOutLowerCasedWithMaxlevelRepeatsDroppedAndWxnameEncoded() throws Exception {
        StatServer stat = StatServer.startLaterRun();
        assertNotNull(stat.next("login", null));

        RqGameMgr.instance.userUploadEvent("MaxLevel", "5");
        Map<String, String> event = stat.next("event", "maxlevel");
        assertEquals("5", event.get("value"));
        assertEquals("7", event.get("pid"));

        RqGameMgr.instance.userUploadEvent("maxlevel", "5");
        RqGameMgr.instance.userUploadEvent("maxlevel", "6");
        // Had the repeated 5 gone out, next would return it here instead of 6.
        assertEquals("6", stat.next("event", "maxlevel").get("value"));

        RqGameMgr.instance.userUploadEvent("wxname", "小明 A");
        // Still percent-encoded after StatServer's form decoding: the UTF-8 bytes appear as %XX
        // and the space as +.
        assertEquals("%E5%B0%8F%E6%98%8E+A", stat.next("event", "wxname").get("value"));
    }
}
