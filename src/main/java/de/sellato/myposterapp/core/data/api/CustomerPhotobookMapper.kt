/*
 * Unwraps a single photobook composition from its API envelope via requirePayload and emits it
 * unchanged in an Rx map step.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookComposition

import io.reactivex.functions.Function

internal object CustomerPhotobookMapper : Function<ApiResponse<PhotobookComposition>, PhotobookComposition> {

    override fun apply(it: ApiResponse<PhotobookComposition>) = it.requirePayload()
}
