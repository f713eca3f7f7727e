/*
 * Carries a photobook tile's image paths, read from the image_paths JSON key and parcelable across
 * Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotobookTileContext(@SerialName("image_paths") override val imagePaths: List<String>) :
    ProductTileContext, Parcelable {
    /**
     * Always null, since photobook tiles supply no videos.
     */
    override val youtubeVideoIds: List<String>?
        get() = null
}
