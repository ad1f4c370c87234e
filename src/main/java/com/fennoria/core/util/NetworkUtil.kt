/*
 * Reports on the device's active network through the ConnectivityManager obtained from MyContext's
 * context. On Android Q (API 29) and later, each method reads the active network's
 * NetworkCapabilities and checks its transport types. On older versions, each method falls back to
 * the deprecated NetworkInfo of the active network. The service is fetched again on every call,
 * and no state is kept between calls.
 */
package com.fennoria.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import jp.quasatro.util.MyContext

object NetworkUtil {
    fun isNetworkAvailable(): Boolean {
        val connMgr = MyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as  android.net.ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork: android.net.Network
            // The elvis return leaves the whole function with false when there is no active
            // network or its capabilities cannot be read.
            activeNetwork = connMgr.activeNetwork ?: return false
            val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork) ?: return false
            // Only Wi-Fi, cellular, Ethernet and Bluetooth transports count as available; any
            // other transport gives false.
            when {
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> {
                    true
                }
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    true
                }
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    true
                }
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                    true
                }
                else -> false
            }
        } else {
            val networkInfo = connMgr.activeNetworkInfo // nullable
            // Before Q, any connected network counts, whatever its type.
            networkInfo != null && networkInfo.isConnected
        }
    }

    fun getNetworkTypeText(): String {
        val connMgr = MyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork: android.net.Network
            activeNetwork = connMgr.activeNetwork ?: return "NoConnection"
            val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork) ?: return "NoConnection"
            // The first matching transport wins, so a network that reports both Wi-Fi and cellular
            // is labelled WiFi.
            when {
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                else -> "Others"
            }
        } else {
            val networkInfo = connMgr.activeNetworkInfo // nullable
            @Suppress("DEPRECATION")
            when {
                // On older versions a null NetworkInfo gives Unknown, whereas on Q and later a
                // missing network gives NoConnection.
                networkInfo == null -> "Unknown"
                !networkInfo.isConnected -> "NoConnection"
                networkInfo.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
                networkInfo.type == ConnectivityManager.TYPE_MOBILE -> "Mobile"
                else -> "Others(${networkInfo.type})"
            }
        }
    }

    fun isMobileNetwork(): Boolean {
        val connMgr = MyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as  android.net.ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork: android.net.Network
            activeNetwork = connMgr.activeNetwork ?: return false
            val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork) ?: return false
            // On Q and later, a network counts as mobile if it has a cellular transport, even if
            // it also has other transports.
            return networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        }

        val networkInfo = connMgr.activeNetworkInfo // nullable
        // Comparing with true turns a null networkInfo into false and lets the compiler smart-cast
        // it to non-null for the type check.
        @Suppress("DEPRECATION")
        return networkInfo?.isConnected == true && networkInfo.type == ConnectivityManager.TYPE_MOBILE
    }
}
