/*
 * Suspends while collecting the order manager's completed-order events, passing each one to a
 * CompleteOrderCollector that wipes the pool's images.
 */
package de.sellato.myposterapp.core.data.image

class CompleteOrderObserver(private val imagePool: ImagePoolImpl) {
	suspend fun observeCompleteOrders() {
		imagePool.orderManager
			.completeOrderEvents
			.collect(CompleteOrderCollector(imagePool))
	}
}
