/*
 * Never returns normally, because it keeps collecting every order to refresh the high-priority
 * upload ids.
 */
package de.sellato.myposterapp.core.data.image

class OrderFlowObserver(private val imagePool: ImagePoolImpl) {
	suspend fun observeOrder(): Nothing = imagePool.orderManager.orderFlow.collect(HighPrioIdsCollector(imagePool))
}
