/*
 * Request body for a media search: with an album id it sends that id, and without one it asks for
 * photos only.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

class GooglePhotosSearchMediaItemsRequest(albumId: String?) {
    @SerializedName("albumId")
    private val albumId: String? = albumId

    @SerializedName("filters")
    private val filters =
        if (albumId == null) mapOf("mediaTypeFilter" to mapOf("mediaTypes" to arrayOf("PHOTO"))) else null
}
