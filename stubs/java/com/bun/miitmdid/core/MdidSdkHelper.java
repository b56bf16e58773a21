// Stand-in for the MSA device identifier SDK (not the real SDK): only the members this project calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stands for the phone's identifier service: this device's OAID is an id made once per process,
 * handed to the listener on the main looper.
 */
public class MdidSdkHelper {
    /** The result comes by callback. */
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return OAID;
                    }
                });
            }
        });
        return INIT_INFO_RESULT_DELAY;
    }
}
