package com.example.rqGame;

import android.content.Context;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {
    @Test
    public void everyMinuteOnlineIsReportedAndAPauseReportsThePartMinute() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatServer stat = StatServer.start(context);
        StatServer.storeUser(context, 7);
        RqGame.instance.init(context, "app-key", RqGame.Source.normal, 3);
        assertEquals("0", stat.next("login", null).get("onlinetime"));

        // The first tick comes at once, then one a second: 60 ticks.
        StatServer.idle(59);
        assertEquals("60", stat.next("login", null).get("onlinetime"));

        StatServer.idle(10);
        RqGameMgr.instance.stopRecordTime();
        assertEquals("10", stat.next("login", null).get("onlinetime"));
    }
}
