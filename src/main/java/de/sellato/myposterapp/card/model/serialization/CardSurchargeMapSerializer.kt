/*
 * Reshapes incoming JSON so that the generated CardSurchargeMap serializer always receives an
 * object with a single entries array.
 */
package de.sellato.myposterapp.card.model.serialization

import de.sellato.myposterapp.card.model.CardSurchargeMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

@Suppress("unused")
object CardSurchargeMapSerializer : JsonTransformingSerializer<CardSurchargeMap>(CardSurchargeMap.serializer()) {
    /**
     * Object values keep their order and lose their keys: for example {"a":x,"b":y} becomes
     * {"entries":[x,y]}. A bare array is wrapped as is. Any other element yields empty entries.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(
            mapOf("entries" to JsonArray(element.entries.map { it.value }))
        )

        is JsonArray -> JsonObject(
            mapOf("entries" to element)
        )

        else -> JsonObject(
            mapOf("entries" to JsonArray(listOf()))
        )
    }
}
