/*
 * Holds one photo entry of a photobox order as a serializable payload: the image plus format,
 * quantity, margin, background and text styling.
 */
package de.sellato.myposterapp.order.model.api.photobox

import de.sellato.myposterapp.core.model.domain.Format
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPhotoboxPhoto(
    @SerialName("photo_image") val photo: RequestPhotoboxImage,
    val format: Format,
    val quantity: Int,
    val margin: Int,
    @SerialName("background_color") val backgroundColor: String,
    @SerialName("background_image") val backgroundImage: String,
    val text: String,
    @SerialName("font_family") val font: String,
    @SerialName("text_color") val textColor: String,
)
