/*
 * Puts raw image data into a shared album, sending the upload id as the image id.
 */
package de.sellato.myposterapp.core.data.appapi

import okhttp3.RequestBody

internal suspend fun AppApiClientImpl.uploadSharedAlbumImageRequest(
    albumId: Long,
    uploadId: String,
    data: RequestBody
) =
    sharedAlbumsApi.putSharedAlbumImage(
        albumId = albumId,
        imageId = uploadId,
        image = data
    )
