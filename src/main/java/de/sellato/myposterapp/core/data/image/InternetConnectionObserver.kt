/*
 * Registers a connection listener bound to the process lifecycle owner, so that losing the
 * connection records a high-priority upload connection error.
 */
package de.sellato.myposterapp.core.data.image

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.util.NetUtils
import kotlinx.coroutines.launch

class InternetConnectionObserver(private val imagePool: ImagePoolImpl) {
	fun start() {
		imagePool.netUtils.addInternetConnectionListener(
			imagePool.processLifecycleOwner,
			NetUtils.InternetConnectionListener(
				callback = { isConnected, _ ->
					if (isConnected == false) {
						// Reached only when the status equals false, so true, or null if the type
						// allows it, changes nothing.
						imagePool.processLifecycleOwner.lifecycleScope.launch {
							ConnectionErrorUpdate(imagePool).updateConnectionError()
						}
					}
				}
			)
		)
	}
}
