/*
 * Adapts a Kotlin one-argument function into an RxJava Function over payload responses. Apply
 * casts the result to String and throws ClassCastException otherwise.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import io.reactivex.functions.Function

class StringMapperFunction(private val function: (Any?) -> Any?) : Function<PayloadAppApiResponse<*>, String> {
    override fun apply(response: PayloadAppApiResponse<*>): String {
        return function(response) as String
    }
}
