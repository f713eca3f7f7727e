/*
 * Page kinds of a photobook, serialized as the lowercase names cover, single and double.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPageType {
    @SerialName("cover")
    COVER,

    @SerialName("single")
    SINGLE,

    @SerialName("double")
    DOUBLE
}
