/*
 * Unwraps photobook data from its API envelope via requirePayload and emits it unchanged in an Rx
 * map step.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData

import io.reactivex.functions.Function

internal object PhotobookDataMapper : Function<ApiResponse<PhotobookData>, PhotobookData> {

    override fun apply(it: ApiResponse<PhotobookData>) = it.requirePayload()
}
