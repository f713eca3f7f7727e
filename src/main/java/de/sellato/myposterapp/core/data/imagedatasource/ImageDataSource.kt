/*
 * Common contract for image providers: paging config, provider type, permission state and a
 * readiness callback.
 */
package de.sellato.myposterapp.core.data.imagedatasource

import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

interface ImageDataSource {
    val config: ImageDataSourceConfig
    val type: ImageProviderType
    val hasPermission: Boolean

    fun onReady(handler: () -> Unit)
}
