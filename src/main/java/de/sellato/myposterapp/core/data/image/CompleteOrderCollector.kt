/*
 * Deletes all images in the pool whenever a completed-order event is emitted; the Unit value is
 * ignored.
 */
package de.sellato.myposterapp.core.data.image

import kotlinx.coroutines.flow.FlowCollector

class CompleteOrderCollector(private val imagePool: ImagePoolImpl): FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		imagePool.deleteAllImages()
	}
}
