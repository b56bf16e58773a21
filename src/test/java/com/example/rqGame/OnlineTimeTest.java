/*
 * Checks that online time is reported in login requests: 60 seconds after a minute of looper time,
 * and on a stop the seconds counted since that report.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {
    @Test
    public void everyMinuteOnlineIsReportedAndAPauseReportsThePartMinute() throws Exception {
        StatServer stat = StatServer.startLaterRun();
        assertEquals("0", stat.next("login", null).get("onlinetime"));

        // The first tick comes at once, then one a second: 60 ticks.
        StatServer.idle(59);
        assertEquals("60", stat.next("login", null).get("onlinetime"));

        StatServer.idle(10);
        // The ten seconds idled since the 60-second report are sent on stop.
        RqGameMgr.instance.stopRecordTime();
        assertEquals("10", stat.next("login", null).get("onlinetime"));
    }
}
