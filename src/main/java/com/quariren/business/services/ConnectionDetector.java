/*
 * Reports whether the active network is connected, reading ConnectivityManager afresh on each call
 * and returning a new ConnectingState each time.
 */
package com.quariren.business.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络连接状态
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public ConnectingState getConnectingState() {
        ConnectingState state = new ConnectingState();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service or no active network, isConnection ends up false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        state.isConnection = info != null && info.isConnected();
        return state;
    }

    /** 连接状态 */
    public static class ConnectingState {
        public boolean isConnection;
    }
}
