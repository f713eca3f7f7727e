/*
 * Sets upload activity from whether the count is positive, then has the pool check its upload
 * worker.
 */
package de.sellato.myposterapp.core.data.image

import kotlinx.coroutines.flow.FlowCollector

class UploadCountCollector(private val imagePool: ImagePoolImpl) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        imagePool._isImageUploadActive.value = value > 0
        imagePool.checkImageUploadWorker()
    }
}
