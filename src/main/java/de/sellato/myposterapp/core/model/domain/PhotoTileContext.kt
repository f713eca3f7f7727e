/*
 * Holds one photo product tile's data, decoded from snake_case JSON keys and passed between
 * Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Overrides imagePaths and youtubeVideoIds from ProductTileContext; every property except
 * imagePaths may be null.
 */
@Parcelize
@Serializable
data class PhotoTileContext(
    @SerialName("image_paths")
    override val imagePaths: List<String>,
    @SerialName("youtube_video_ids")
    override val youtubeVideoIds: List<String>?,
    @SerialName("material_type")
    val materialType: String?,
    @SerialName("frame_type")
    val frameType: String?,
    @SerialName("frame_mat_type")
    val frameMatType: String?,
    @SerialName("frame_mat_size")
    val frameMatSize: Int?
) : ProductTileContext, Parcelable
