package com.welletec.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Listens to connectivity changes and tells the engine whether the device is online and whether
 * the active network has been validated, that is, can reach the default servers.
 */
public class Connectivity extends BroadcastReceiver
{
    private final Context mContext;

    public Connectivity(Context context)
    {
        // The application context, so the registered receiver holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The sticky broadcast delivers the current state at once.
     */
    public void register()
    {
        mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        boolean isOnline = info != null && info.isConnected();
        boolean canReach = false;
        // Validation is checked only when online, so an offline report always has canReach false.
        if (isOnline)
        {
            Network network = manager.getActiveNetwork();
            // The network or its capabilities may be null; either counts as not validated.
            NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
            canReach = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        Gateway.inputOnlineStatus(isOnline, canReach);
    }
}
