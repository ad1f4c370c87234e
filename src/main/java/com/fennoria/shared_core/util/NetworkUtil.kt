/*
 * Reports on the device's active network through ConnectivityManager. On Android Q and later it
 * reads the NetworkCapabilities transports of activeNetwork; earlier versions use
 * activeNetworkInfo. All three functions follow this two-branch pattern but return different
 * results: a text label, a cellular check, or an availability check. isNetworkAvailable takes its
 * context from MyContext instead of a parameter.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import jp.quasatro.util.MyContext

object NetworkUtil {
    /**
     * ネットワークタイプを文字列で取得する
     *
     * @param context コンテキスト
     * @return ネットワークタイプの文字列
     */
    fun getNetworkTypeText(context: Context?): String {
        // A null context gives "Unknown", and so does a null NetworkInfo before Q, rather than
        // "NoConnection".
        if (context != null) {
            val conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val activeNetwork = conMan.activeNetwork ?: return "NoConnection"
                val nwCap = conMan.getNetworkCapabilities(activeNetwork) ?: return "NoConnection"
                // Transports are checked in order, so a network reporting both WiFi and cellular
                // is labelled "WiFi".
                return when {
                    nwCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                    nwCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
                    nwCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                    nwCap.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                    else -> "Others"
                }
            } else {
                val netInfo = conMan.activeNetworkInfo
                if (netInfo != null) {
                    if (netInfo.isConnected) {
                        // Unlisted types add the raw type number in parentheses after "Others".
                        return when (netInfo.type) {
                            ConnectivityManager.TYPE_WIFI -> "WiFi"
                            ConnectivityManager.TYPE_MOBILE -> "Mobile"
                            else -> "Others(" + netInfo.type + ")"
                        }
                    } else {
                        return "NoConnection"
                    }
                }
            }
        }
        return "Unknown"
    }

    /**
     * モバイルネットワークかチェックする
     *
     * @param context コンテキスト
     * @return モバイルネットワークならtrue
     */
    fun isMobileNetwork(context: Context): Boolean {
        val conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On Q and later only the cellular transport is checked and connection state is not, while
        // before Q isConnected is also required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork: Network = conMan.activeNetwork ?: return false
            val nwCap: NetworkCapabilities = conMan.getNetworkCapabilities(activeNetwork) ?: return false

            return nwCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            val networkInfo: NetworkInfo? = conMan.activeNetworkInfo
            return if (networkInfo != null) {
                networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
            } else {
                false
            }
        }
    }

    fun isNetworkAvailable(): Boolean {
        val context = MyContext.getContext()
        val conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork: Network = conMan.activeNetwork ?: return false
            val nwCap: NetworkCapabilities = conMan.getNetworkCapabilities(activeNetwork) ?: return false

            // True only for the four listed transports; a network that has only some other
            // transport gives false.
            return when {
                nwCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                nwCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                nwCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                nwCap.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            val networkInfo: NetworkInfo? = conMan.activeNetworkInfo
            // Before Q any connected type counts, including types the Q branch would reject.
            return networkInfo != null && networkInfo.isConnected
        }
    }
}
