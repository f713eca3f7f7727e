/*
 * Request body for a media search: when an album ID is given the filters default to null, and
 * without one the default filter restricts results to the PHOTO media type.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import kotlinx.serialization.Serializable

@Serializable
class GooglePhotosSearchMediaItemsRequest(
    val albumId: String?,
    var filters: Map<String, Map<String, Array<String>>>? =
        if (albumId != null) null else mapOf(FILTER_MEDIA_TYPE to mapOf(MEDIA_TYPES to arrayOf(MEDIA_TYPE_PHOTO)))
    ) {
    companion object {
        private const val FILTER_MEDIA_TYPE = "mediaTypeFilter"
        private const val MEDIA_TYPES = "mediaTypes"
        private const val MEDIA_TYPE_PHOTO = "PHOTO"
    }
}
