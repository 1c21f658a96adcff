/*
 * Answers whether the device now has a connected network, read from the system connectivity
 * service's active network.
 */
package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, so this returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
