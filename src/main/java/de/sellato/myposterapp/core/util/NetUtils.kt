/*
 * Contract for checking internet reachability and connection status, and for waiting on or
 * listening to connectivity changes tied to a lifecycle owner.
 */
package de.sellato.myposterapp.core.util

import android.net.ConnectivityManager

import androidx.lifecycle.LifecycleOwner

import de.sellato.myposterapp.core.common.util.ConnectionStatus

interface NetUtils {

    class InternetConnectionListener(val callback: (Boolean, InternetConnectionListener) -> Unit) {
        var lastInternetReachable: Boolean? = null
        var networkCallback: ConnectivityManager.NetworkCallback? = null

        fun onChange(internetReachable: Boolean, listener: InternetConnectionListener) {
            // Forwards only real changes. The first report always passes, because the last value
            // starts as null.
            if (internetReachable != lastInternetReachable) {
                lastInternetReachable = internetReachable
                callback(internetReachable, listener)
            }
        }
    }

    fun isInternetReachable(): Boolean

    fun waitForInternet(lifecycleOwner: LifecycleOwner, callback: () -> Unit)

    fun getConnectionStatus(): ConnectionStatus

    fun addInternetConnectionListener(lifecycleOwner: LifecycleOwner, listener: InternetConnectionListener)
}
