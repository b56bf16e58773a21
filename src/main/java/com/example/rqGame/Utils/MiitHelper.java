/*
 * Asks the identifier SDK for device IDs and passes the OAID to an AppIdsUpdater callback once the
 * SDK reports it through OnSupport.
 */
package com.example.rqGame.Utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.example.rqGame.Datas.RqGameMgr;
import com.example.rqGame.RqGameInside;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // Any InitSdk result other than 1008614 starts user registration right here, without
        // waiting for OnSupport.
        int nres = CallFromReflect(cxt);
        if(nres!=1008614){
            RqGameMgr.instance.userRegister();
        }
        RqGameInside.log("MittHelper", String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        // The non-short-circuit & evaluates both tests; the callback runs only when the OAID and
        // the listener are both non-null.
        boolean bSupported = (oaid != null) & (_listener != null);
        if (bSupported) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
