/*
 * Turns the raw JSON payment methods payload into JSON text through JsonElement.toString, so
 * callers receive a plain String.
 */
package de.sellato.myposterapp.core.data.api

import com.google.gson.JsonElement

import de.sellato.myposterapp.core.type.api.ApiResponse

import io.reactivex.functions.Function

internal object AdyenPaymentMethodsMapper : Function<ApiResponse<JsonElement>, String> {

    override fun apply(it: ApiResponse<JsonElement>) = it.requirePayload().toString()
}
