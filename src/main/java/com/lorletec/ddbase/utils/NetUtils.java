/*
 * Reads connectivity through ConnectivityManager: whether the active network is connected, its
 * coarse type, and the system default HTTP proxy. A missing ConnectivityManager is treated as no
 * network and no proxy.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 网络状态工具
 */
public class NetUtils {

    /**
     * 无网络
     */
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network or no connectivity service.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 无网络，1 WIFI，2 移动网络及其他
     */
    public static int getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Every connected type other than WIFI, such as Ethernet or Bluetooth tethering, is
        // reported as NETTYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    /**
     * 系统设置的 HTTP 代理，没有时为 null
     */
    public static Proxy getProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxyInfo = cm == null ? null : cm.getDefaultProxy();
        // A proxy with no host or a non-positive port counts as none, so callers get either a host
        // and port or null.
        if (proxyInfo == null || proxyInfo.getHost() == null || proxyInfo.getPort() <= 0) {
            return null;
        }
        // InetSocketAddress built from a host name tries to resolve it at construction, which may
        // perform a network lookup on the calling thread.
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyInfo.getHost(), proxyInfo.getPort()));
    }
}
