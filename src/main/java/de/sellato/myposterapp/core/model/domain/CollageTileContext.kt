/*
 * Gives a collage tile's product context as its list of image paths, stored under the JSON key
 * image_paths.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only imagePaths is serialized and parcelled, because the getter-only youtubeVideoIds has no
 * backing field.
 */
@Serializable
@Parcelize
data class CollageTileContext(@SerialName("image_paths") override val imagePaths: List<String>) :
    ProductTileContext, Parcelable {

    // Collage tiles carry no videos
    override val youtubeVideoIds: List<String>?
        get() = null
}
