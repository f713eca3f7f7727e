/*
 * Collects countUploadingFlow, passing each count to an UploadCountCollector for this pool.
 */
package de.sellato.myposterapp.core.data.image

suspend fun ImagePoolImpl.collectUploadCount() {
    countUploadingFlow.collect(UploadCountCollector(this))
}
