/*
 * Serializable material choice; options is nullable but has no default, so callers must always
 * pass it.
 */
package de.sellato.myposterapp.order.model.api.product

import kotlinx.serialization.Serializable

@Serializable
data class RequestMaterial(
    val material: String,
    val options: List<String>?,
)
