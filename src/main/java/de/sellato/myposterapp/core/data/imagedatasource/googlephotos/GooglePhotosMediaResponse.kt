/*
 * Serializable page of media items and the token for the next page; either may be null.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import kotlinx.serialization.Serializable

@Serializable
class GooglePhotosMediaResponse(
    val mediaItems: List<GooglePhotosMediaItem>?,
    val nextPageToken: String?
)
