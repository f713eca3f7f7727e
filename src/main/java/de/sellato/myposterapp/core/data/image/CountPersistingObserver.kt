/*
 * Suspends while collecting the pool's persisting-count flow, handing each count to a
 * CountPersistingCollector.
 */
package de.sellato.myposterapp.core.data.image

class CountPersistingObserver(private val imagePool: ImagePoolImpl) {
	suspend fun observeCountPersisting() = imagePool.countPersistingFlow.collect(CountPersistingCollector(imagePool))
}
