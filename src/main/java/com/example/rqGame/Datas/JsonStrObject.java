/*
 * Builds a flat JSON object string by appending key/value pairs, then wrapping them on request.
 */
package com.example.rqGame.Datas;

import org.json.JSONObject;

public class JsonStrObject {
    private String jsonStr = "";


    public void addParameter(String key, String value) {
        // Each pair ends with a comma. For example, a=1 then b=x yields "a":1,"b":"x",, which
        // getJsonStr turns into {"a":1,"b":"x"}.
        this.jsonStr += "\"" + key + "\":" + JSONObject.quote(String.valueOf(value)) + ",";
    }

    public void addParameter(String key, int value) {
        this.jsonStr += "\"" + key + "\":" + value + ",";
    }

    public String getJsonStr()  {
        if (jsonStr.isEmpty()) return "{}";
        return "{" + jsonStr.substring(0, jsonStr.length() - 1) + "}";
    }

    public void clear() {
        this.jsonStr = "";
    }
}
