/*
 * Describes the product behind a photobox article, which Gson reads from either a photos or a
 * smallPhotos key. It supplies the design type that PhotoboxArticle puts into its request, and it
 * also exposes a photo count.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobox.Photobox
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType

data class PhotoboxProduct(
    @SerializedName("id")
    val id: String,

    @SerializedName("photobox")
    val photobox: Photobox,

    @SerializedName("design")
    private val _design: String?,

    @SerializedName(value = "photos", alternate = ["smallPhotos"])
    val photos: List<PhotoboxPhoto>
) {
    // only the small photobox carries a design type, defaulting to "dt1"
    val designType: String?
        get() {
            return if (photobox.type == PhotoboxType.PHOTOBOX_SMALL) _design ?: "dt1" else null
        }
    /**
     * Counts photo entries, not per-photo quantities, so a photo ordered three times still counts
     * once.
     */
    val size: Int
        get() = photos.size
}
