/*
 * Listens for connectivity broadcasts and compares the current network type with the one stored in
 * shared preferences. Only when the type differs does it save the new type and push it, with
 * isNetOk true for any non-zero type, through ObserverManager to the registered listeners.
 */
package com.lorletec.ddbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

public class NetworkReceiver extends BroadcastReceiver {
    private int mCurrentNetType;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            mCurrentNetType = SharedPreferenceManager.getInstance(context).getNetType();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int netType = NetUtils.getNetType(context);
                // net type 0 means no connection
                boolean isNetOk = (netType != 0 ? true : false);
                // For example, with 1 stored and 1 read nothing happens; with 1 stored and 0 read,
                // 0 is saved and listeners get isNetOk false.
                if (netType != mCurrentNetType) {
                    SharedPreferenceManager.getInstance(context).setNetType(netType);
                    ObserverManager.getInstance().changeNet(isNetOk, netType);
                    ObserverManager.getInstance().notifyNetChanged();
                }
            }
        }
    }
}
