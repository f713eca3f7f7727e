/*
 * Unwraps a photobook order response from its API envelope through requirePayload, so an Rx map
 * step emits only the payload.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.order.PhotobookOrderResponse

import io.reactivex.functions.Function

internal object AddPhotobookArticleMapper : Function<ApiResponse<PhotobookOrderResponse>, PhotobookOrderResponse> {

    override fun apply(it: ApiResponse<PhotobookOrderResponse>) = it.requirePayload()
}
