/*
 * Gson model for one page of media search results; both fields stay null when the JSON lacks them.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

class GooglePhotosMediaResponse {
    @SerializedName("mediaItems")
    val mediaItems: List<GooglePhotosMediaItem>? = null

    @SerializedName("nextPageToken")
    val nextPageToken: String? = null
}
