/*
 * Reacts to connectivity changes: regained internet restarts high-priority uploads at once, while
 * lost internet updates the connection error state in a coroutine.
 */
package de.sellato.myposterapp.core.data.image

import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.core.util.NetUtils

import kotlinx.coroutines.launch

class InternetConnectionHandler(private val imagePool: ImagePoolImpl) : (Boolean, NetUtils.InternetConnectionListener) -> Unit {
    override fun invoke(hasInternet: Boolean, _listener: NetUtils.InternetConnectionListener) {
        if (hasInternet) {
            imagePool.restartHighPrioUploadsNow()
        } else {
            // Runs in the process lifecycle scope, so the update is cancelled if that lifecycle is
            // destroyed.
            imagePool.processLifecycleOwner.lifecycleScope.launch {
                ConnectionErrorUpdate(imagePool).updateConnectionError()
            }
        }
    }
}
