/*
 * Request payload that pairs one RequestPhotoboxImage with its Format, quantity, margin, and
 * background and text styling, mapped by Gson to the annotated keys. All nine fields are non-null,
 * and font goes out under font_family.
 */
package de.sellato.myposterapp.core.type.api.order.photobox

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Format

data class RequestPhotoboxPhoto(
        @SerializedName("photo_image") val photo: RequestPhotoboxImage,
        @SerializedName("format") val format: Format,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("margin") val margin: Int,
        @SerializedName("background_color") val backgroundColor: String,
        @SerializedName("background_image") val backgroundImage: String,
        @SerializedName("text") val text: String,
        @SerializedName("font_family") val font: String,
        @SerializedName("text_color") val textColor: String
)
