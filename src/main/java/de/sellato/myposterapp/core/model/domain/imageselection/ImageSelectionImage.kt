/*
 * Defines what every selected image must expose. toModelImage turns it into the domain Image with
 * a given quantity, passing id, url, size, timestamp and albumId by position and providerType,
 * quantity and mimeType by name.
 */
package de.sellato.myposterapp.core.model.domain.imageselection

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import java.util.Date

/**
 * Represents a selected image.
 */
interface ImageSelectionImage : Parcelable {
    val id: String
    val url: String
    val thumbnailUrl: String
    val size: Size?
    val timestamp: Date
    val albumId: String
    val providerType: ImageProviderType
    val mimeType: String?

    /**
     * A missing size becomes a default Size().
     */
    fun toModelImage(quantity: Int) = Image(
        id,
        url,
        size ?: Size(),
        timestamp,
        albumId,
        providerType = providerType,
        quantity = quantity,
        mimeType = mimeType
    )
}
