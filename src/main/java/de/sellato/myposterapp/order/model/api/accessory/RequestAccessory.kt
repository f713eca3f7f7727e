/*
 * Holds one accessory entry as serializable data; width and height are optional and default to
 * null when not given.
 */
package de.sellato.myposterapp.order.model.api.accessory

import kotlinx.serialization.Serializable

@Serializable
data class RequestAccessory(
    val id: String,
    val quantity: Int,
    val type: String,
    val width: Int? = null,
    val height: Int? = null,
)
