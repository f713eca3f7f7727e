/*
 * Gson type token that keeps the full generic type ApiResponse<AddressValidationError> for
 * deserialization despite type erasure.
 */
package de.sellato.myposterapp.core.data.api

import com.google.gson.reflect.TypeToken

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.AddressValidationError

class AddressValidationErrorApiResponseType internal constructor() :
    TypeToken<ApiResponse<AddressValidationError>>()
