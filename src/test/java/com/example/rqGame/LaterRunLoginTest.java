/*
 * Checks a run over a stored user: init logs in with pid 7 and zero online time rather than
 * registering, and getPid answers from the stored pid.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaterRunLoginTest {
    @Test
    public void laterRunRestoresTheUserLogsInAndAnswersGetPidAtOnce() throws Exception {
        StatServer stat = StatServer.startLaterRun();

        Map<String, String> login = stat.next("login", null);
        assertEquals("7", login.get("pid"));
        assertEquals("0", login.get("onlinetime"));
        BlockingQueue<String> pids = new LinkedBlockingQueue<>();
        RqGameMgr.instance.getPid(pids::add);
        // poll without a timeout, so the callback must already have run inside getPid.
        assertEquals("7", pids.poll());
        assertEquals("official", RqGameMgr.instance.getChannel());
    }
}
