/*
 * Serializable page with a URL, whose uniqueId uses the serialized name unique_identifier.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Page(
    @SerialName("unique_identifier") val uniqueId: String,
    val url: String,
)
