/*
 * Runs the pool's upload-worker check on each ticker emission, with run supplying the pool as
 * receiver.
 */
package de.sellato.myposterapp.core.data.image

import kotlinx.coroutines.flow.FlowCollector

class TickerCollector(private val imagePool: ImagePoolImpl): FlowCollector<Unit> {
	override suspend fun emit(value: Unit) = imagePool.run { checkImageUploadWorker() }
}
