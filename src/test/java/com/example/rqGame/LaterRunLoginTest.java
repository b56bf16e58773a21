package com.example.rqGame;

import android.content.Context;

import com.example.rqGame.Datas.RqGameMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaterRunLoginTest {
    @Test
    public void laterRunRestoresTheUserLogsInAndAnswersGetPidAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatServer stat = StatServer.start(context);
        StatServer.storeUser(context, 7);

        RqGame.instance.init(context, "app-key", RqGame.Source.normal, 3);

        Map<String, String> login = stat.next("login", null);
        assertEquals("7", login.get("pid"));
        assertEquals("0", login.get("onlinetime"));
        BlockingQueue<String> pids = new LinkedBlockingQueue<>();
        RqGameMgr.instance.getPid(pids::add);
        assertEquals("7", pids.poll());
        assertEquals("official", RqGameMgr.instance.getChannel());
    }
}
