/*
 * Passes a tagged message through to RqGameMgr's log method.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.RqGameMgr;

public class RqGameInside {
    public static void log(String tag, String msg) {
        RqGameMgr.instance.log(tag, msg);
    }
}
