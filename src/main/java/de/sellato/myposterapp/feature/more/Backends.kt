/*
 * Serializable wrapper that encodes a list of Backend entries under a single required field named
 * backends.
 */
package de.sellato.myposterapp.feature.more

import kotlinx.serialization.Serializable

@Serializable
data class Backends(
    val backends: List<Backend>,
)
