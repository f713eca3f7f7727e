/*
 * Maps one untyped input to another, choosing the branch by the classId given to the constructor.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.ProductTileContexts
import de.sellato.myposterapp.core.model.domain.payment.api.KlarnaSnippet

// classId 0 maps a Klarna response to its snippet, any other id maps tile contexts to the photobox design type
class ResponseAndTileMapper(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val internalClassId = classId

        return when (internalClassId) {
            // Only exactly 0 takes this branch; for example, classId 2 and classId -1 both fall to
            // else.
            0 -> {
                val response = input as PayloadAppApiResponse<*>
                val payload = response.requirePayload()
                // Throws ClassCastException unless the payload is a KlarnaSnippet; only its
                // snippet field is returned.
                val klarnaSnippet = payload as KlarnaSnippet
                klarnaSnippet.snippet
            }
            else -> {
                val contexts = input as ProductTileContexts
                val photoboxContext = contexts.photoboxContext
                // A missing photoboxContext yields null instead of an exception, so this branch
                // can return null.
                val designType = photoboxContext?.photoboxDesignType
                designType
            }
        }
    }
}
