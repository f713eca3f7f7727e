/*
 * Page sizes for albums and images, plus the prefetch distance used for paging.
 */
package de.sellato.myposterapp.core.data.imagedatasource

data class ImageDataSourceConfig(
    val albumPageSize: Int,
    val imagePageSize: Int,
    val prefetchDistance: Int,
)
