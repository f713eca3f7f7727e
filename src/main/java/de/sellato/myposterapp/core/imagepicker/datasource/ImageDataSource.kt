/*
 * Shared contract for image sources: provider type, paging config, permission state and a
 * readiness callback.
 */
package de.sellato.myposterapp.core.imagepicker.datasource

import de.sellato.myposterapp.core.type.domain.ImageProviderType

interface ImageDataSource {
    val type: ImageProviderType
    val config: ImageDataSourceConfig
    val hasPermission: Boolean

    fun onReady(callback: () -> Unit)
}
