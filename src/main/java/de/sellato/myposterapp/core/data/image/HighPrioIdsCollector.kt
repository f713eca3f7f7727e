/*
 * On each emitted order, replaces the pool's high-priority upload ids with that order's image
 * upload ids, dropping duplicates.
 */
package de.sellato.myposterapp.core.data.image

import de.sellato.myposterapp.order.model.Order
import kotlinx.coroutines.flow.FlowCollector

class HighPrioIdsCollector(private val imagePool: ImagePoolImpl): FlowCollector<Order> {
	override suspend fun emit(order: Order) {
		imagePool.highPrioImageUploadIds = order.imageUploadIds.toSet()
	}
}
