/*
 * Uploads an image body through imageUploadApi, taking the upload id and provider type id from the
 * image and sending the given checksum with it.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.data.imageupload.InputStreamRequestBody
import de.sellato.myposterapp.core.model.domain.image.Image

internal suspend fun AppApiClientImpl.uploadImageRequest(
    image: Image,
    checksum: String,
    requestBody: InputStreamRequestBody
) = imageUploadApi.uploadImage(
    imageUploadId = image.uploadId,
    source = image.providerType.id,
    checksum = checksum,
    image = requestBody
)
