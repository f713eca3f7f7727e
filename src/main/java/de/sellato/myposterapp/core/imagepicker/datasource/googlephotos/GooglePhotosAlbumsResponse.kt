/*
 * Gson model of one album-list page. nextPageToken is passed back as pageToken to fetch the
 * following page.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

class GooglePhotosAlbumsResponse {

    @SerializedName("albums")
    val albums: List<GooglePhotosAlbum>? = null

    @SerializedName("nextPageToken")
    val nextPageToken: String? = null
}
