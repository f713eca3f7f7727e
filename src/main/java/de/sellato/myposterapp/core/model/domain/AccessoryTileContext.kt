/*
 * Describes an accessory product tile, read from snake_case JSON and parcelable for passing
 * between Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AccessoryTileContext(
    @SerialName("image_paths")
    override val imagePaths: List<String>,
    @SerialName("accessory_type")
    val accessoryType: String,
    @SerialName("recommended_for")
    val recommendedFor: List<String>
) : ProductTileContext, Parcelable {
    /**
     * Always null; as a getter with no backing field, it is neither serialized nor parcelled.
     */
    override val youtubeVideoIds: List<String>?
        get() = null
}
