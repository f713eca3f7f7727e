/*
 * Suspends while collecting the ticker flow, delegating each tick to a TickerCollector.
 */
package de.sellato.myposterapp.core.data.image

class TickerObserver(private val imagePool: ImagePoolImpl) {
	suspend fun observeTicker() = imagePoolImplTickerFlow().collect(TickerCollector(imagePool))
}
