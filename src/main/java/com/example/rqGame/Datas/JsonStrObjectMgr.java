package com.example.rqGame.Datas;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pool of JsonStrObjects; one handed back is cleared before it is handed out again.
 */
public class JsonStrObjectMgr {
    private static final List<JsonStrObject> pool = new ArrayList<>();

    public static synchronized JsonStrObject getJsonStrObject() {
        if (pool.isEmpty()) {
            return new JsonStrObject();
        }
        return pool.remove(pool.size() - 1);
    }

    public static synchronized void revertJsonStrObject(JsonStrObject jsonStrObject) {
        jsonStrObject.clear();
        pool.add(jsonStrObject);
    }
}
