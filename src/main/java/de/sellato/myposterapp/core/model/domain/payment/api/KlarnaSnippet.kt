/*
 * Wraps a single snippet string decoded from JSON by kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.Serializable

@Serializable
class KlarnaSnippet(
    val snippet: String,
)
