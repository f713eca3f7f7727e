/*
 * Serializable name and URL string pair; kotlinx.serialization encodes both as required string
 * fields, since neither has a default.
 */
package de.sellato.myposterapp.feature.more

import kotlinx.serialization.Serializable

@Serializable
data class Backend(
    val name: String,
    val url: String,
)
