/*
 * Watches the connectivity broadcast and forwards changes to registered listeners through one
 * shared receiver. register and unregister attach that instance to a Context. onReceive reads the
 * current network type and passes it to dispatchNetworkChange. That method stores the type and
 * calls onNetDisconnected for NETWORK_NO or onNetConnected for any other type, but only when it
 * differs from the last stored type.
 */
package com.calnodor.unicorn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.utils.network.NetworkUtil;

import listener.NetworkStateListener;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {

    private NetworkUtil.NetworkType networkType;
    private List<NetworkStateListener> listeners;

    /**
     * Holder idiom: INSTANCE is created on first use through class initialisation, and every
     * static method here works on that one object.
     */
    private static class SingletonHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    public NetStateChangeReceiver() {
        // The stored type starts as the type at construction time, so a first broadcast that
        // reports the same type produces no callbacks.
        networkType = NetworkUtil.getNetworkType(AppApplication.getInstance());
        listeners = new ArrayList<>();
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(SingletonHolder.INSTANCE, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(SingletonHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(context);
            dispatchNetworkChange(networkType);
        }
    }

    public static void addListener(NetworkStateListener netChangeListener) {
        if (netChangeListener == null) {
            return;
        }
        // Listeners are compared with equals(), so adding one twice still gives a single call per
        // change.
        if (!SingletonHolder.INSTANCE.listeners.contains(netChangeListener)) {
            SingletonHolder.INSTANCE.listeners.add(netChangeListener);
        }
    }

    public static void removeListener(NetworkStateListener netChangeListener) {
        if (netChangeListener == null) {
            return;
        }

        if (SingletonHolder.INSTANCE.listeners == null) {
            return;
        }

        SingletonHolder.INSTANCE.listeners.remove(netChangeListener);
    }

    private void dispatchNetworkChange(NetworkUtil.NetworkType newNetworkState) {
        // Example: stored NETWORK_NO, new type a connected one → the stored type is updated and
        // each listener gets onNetConnected; a later broadcast with that same type returns here
        // without calling anyone.
        if (networkType == newNetworkState) {
            return;
        }
        networkType = newNetworkState;
        if (newNetworkState == NetworkUtil.NetworkType.NETWORK_NO) {
            for (NetworkStateListener l : listeners) {
                l.onNetDisconnected();
            }
        } else {
            for (NetworkStateListener l : listeners) {
                l.onNetConnected(newNetworkState);
            }
        }
    }

}
