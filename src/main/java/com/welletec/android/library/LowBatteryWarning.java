/*
 * Passes the system low-battery broadcast on to a listener, registered with the context given at
 * construction; register and unregister must be called as a pair.
 */
package com.welletec.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LowBatteryWarning extends BroadcastReceiver {

    public interface Listener {
        void onLowBatteryWarning();
    }

    final Context mContext;
    final Listener mListener;

    public LowBatteryWarning(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; with the filter from register, only the low-battery action
        // reaches here.
        mListener.onLowBatteryWarning();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        mContext.registerReceiver(this,filter);
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }
}
