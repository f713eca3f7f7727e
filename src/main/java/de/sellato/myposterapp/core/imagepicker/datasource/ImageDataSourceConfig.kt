/*
 * Page sizes and prefetch distance for a source's album and image lists.
 */
package de.sellato.myposterapp.core.imagepicker.datasource

data class ImageDataSourceConfig(val albumPageSize: Int, val imagePageSize: Int, val prefetchDistance: Int)
