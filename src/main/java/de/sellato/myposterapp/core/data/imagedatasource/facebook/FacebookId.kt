/*
 * Wraps a single id string decoded from a JSON object's id field.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import kotlinx.serialization.Serializable

@Serializable
data class FacebookId(
    val id: String,
)
