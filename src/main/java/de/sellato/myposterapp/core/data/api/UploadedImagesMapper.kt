/*
 * Reduces an uploaded images response to its list of image id strings after unwrapping the
 * envelope with requirePayload.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.order.UploadedImagesResponse

import io.reactivex.functions.Function

internal object UploadedImagesMapper :
    Function<ApiResponse<UploadedImagesResponse>, List<String>> {

    override fun apply(it: ApiResponse<UploadedImagesResponse>) = it.requirePayload().imageIds
}
