/*
 * Holds one ordered photobox as serializable, parcelable data, pairing the box with its photos and
 * deriving the design and photo count from them.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The raw _design property is read and written under the key "design", while designType is
 * computed and not serialized.
 */
@Serializable
@Parcelize
data class PhotoboxProduct(
    @SerialName("id")
    val id: String,
    @SerialName("photobox")
    val photobox: Photobox,
    @SerialName("design")
    val _design: String?,
    @SerialName("photos")
    val photos: List<PhotoboxPhoto>
) : Parcelable {
    companion object {
        private const val DEFAULT_PHOTOBOX_DESIGN = "dt1"
    }

    // Only small photoboxes have a design; they fall back to the default one.
    val designType: String?
        get() = if (photobox.type == PhotoboxType.PHOTOBOX_SMALL) (_design ?: DEFAULT_PHOTOBOX_DESIGN)
        else null

    val size: Int
        get() = photos.size

    /**
     * True only when the photos list is empty, whatever the photobox type.
     */
    fun isEmpty() = size == 0
}
