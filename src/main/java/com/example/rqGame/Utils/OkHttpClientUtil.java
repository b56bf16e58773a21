/*
 * Keeps one lazily created OkHttpClient for the SDK; genericClient returns null until
 * createOkHttpClient has run once.
 */
package com.example.rqGame.Utils;

import okhttp3.OkHttpClient;

public class OkHttpClientUtil {
    private static OkHttpClient client;

    public static void createOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static OkHttpClient genericClient() {
        return client;
    }
}
