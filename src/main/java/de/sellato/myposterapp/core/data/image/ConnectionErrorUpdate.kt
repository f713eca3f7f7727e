/*
 * Records a connection error for high-priority uploading in the database image status.
 */
package de.sellato.myposterapp.core.data.image

class ConnectionErrorUpdate(private val imagePool: ImagePoolImpl) {
	suspend fun updateConnectionError() = imagePool.databaseClient.imageStatus.updateHighPrioUploadingConnectionError()
}
