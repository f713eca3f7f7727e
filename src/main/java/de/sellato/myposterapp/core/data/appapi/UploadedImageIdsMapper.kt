/*
 * Unwraps a payload response into its uploaded image ids. The input must be a
 * PayloadAppApiResponse whose payload is an UploadedImagesResponse, or a cast throws.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.order.model.api.UploadedImagesResponse

class UploadedImageIdsMapper : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val response = input as PayloadAppApiResponse<*>
        val payload = response.requirePayload()
        val uploadedImages = payload as UploadedImagesResponse
        return uploadedImages.imageIds
    }
}
