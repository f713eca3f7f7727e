/*
 * One page of albums, together with the token for fetching the next page.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

@kotlinx.serialization.Serializable
class GooglePhotosAlbumsResponse(
    val albums: List<GooglePhotosAlbum>?,
    val nextPageToken: String?,
)
