/*
 * Tells lifecycle-bound listeners whether the active network has internet capability.
 * addInternetConnectionListener registers a platform callback, stores it on the listener, and
 * unregisters it through removeInternetConnectionListener when the owner is destroyed. Each report
 * re-queries isInternetReachable rather than using the network passed in. waitForInternet runs a
 * block once, on top of this.
 */
package de.sellato.myposterapp.core.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.net.ConnectivityManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.common.util.ConnectionStatus
import de.sellato.myposterapp.core.common.util.functions.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class NetUtilsImpl(val connectivityManager: ConnectivityManager) : NetUtils {
    /**
     * onChange also receives the listener itself, which lets a lambda listener unregister itself,
     * as waitForInternet does.
     */
    override fun addInternetConnectionListener(lifecycleOwner: LifecycleOwner, listener: NetUtils.InternetConnectionListener) {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Waits until the owner is started before delivering. The launch moves the listener
                // call from the ConnectivityManager callback thread onto the owner's lifecycleScope.
                lifecycleOwner.lifecycleScope.launchWhenStarted {
                    listener.onChange(isInternetReachable(), listener)
                }
            }

            // Unlike onAvailable this does not wait for the owner to start; the report is dropped
            // unless isActive holds at the moment of loss.
            override fun onLost(network: Network) {
                if (lifecycleOwner.isActive) {
                    lifecycleOwner.lifecycleScope.launch {
                        listener.onChange(isInternetReachable(), listener)
                    }
                }
            }
        }

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
        // Kept so removeInternetConnectionListener can find the callback; the field is never
        // cleared afterwards.
        listener.networkCallback = networkCallback

        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Ties the platform registration to the owner, so the callback does not stay
                // registered after the owner is gone.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    removeInternetConnectionListener(listener)
                }
            }
        })
    }

    override fun getConnectionStatus(): ConnectionStatus {
        return when {
            // Checked first, so an unmetered network is UNMETERED even with background data
            // restricted.
            !connectivityManager.isActiveNetworkMetered -> ConnectionStatus.UNMETERED
            ConnectivityManagerCompat.getRestrictBackgroundStatus(connectivityManager)
                == ConnectivityManagerCompat.RESTRICT_BACKGROUND_STATUS_ENABLED -> ConnectionStatus.RESTRICTED
            else -> ConnectionStatus.METERED
        }
    }

    override fun isInternetReachable(): Boolean {
        // With no active network or no capabilities the result is false.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    fun removeInternetConnectionListener(listener: NetUtils.InternetConnectionListener) {
        listener.networkCallback?.let {
            try {
                // The platform throws IllegalArgumentException for an unregistered callback, as
                // when waitForInternet has removed the listener and ON_DESTROY removes it again.
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Network callback was already unregistered.")
            }
        }
    }

    override fun waitForInternet(owner: LifecycleOwner, callback: () -> Unit) {
        if (isInternetReachable()) {
            owner.lifecycleScope.launch { callback() }
        } else {
            addInternetConnectionListener(owner, NetUtils.InternetConnectionListener { isReachable, listener ->
                if (isReachable) {
                    owner.lifecycleScope.launch { callback() }
                    // Unreachable reports are ignored; the listener stays registered until a
                    // reachable report or the owner's destruction.
                    removeInternetConnectionListener(listener)
                }
            })
        }
    }
}
