/*
 * Unwraps the customer's photobook list from the API envelope; unlike the requirePayload mappers,
 * a null payload yields an empty list.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook

import io.reactivex.functions.Function

internal object CustomerPhotobooksMapper : Function<ApiResponse<List<CustomerPhotobook>>, List<CustomerPhotobook>> {

    override fun apply(it: ApiResponse<List<CustomerPhotobook>>) = it.payload.orEmpty()
}
