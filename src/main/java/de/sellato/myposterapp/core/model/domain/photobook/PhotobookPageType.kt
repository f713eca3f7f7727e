/*
 * The three photobook page kinds, each written under its lowercase JSON name.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPageType {
    @SerialName("cover") COVER,
    @SerialName("single") SINGLE,
    @SerialName("double") DOUBLE
}
