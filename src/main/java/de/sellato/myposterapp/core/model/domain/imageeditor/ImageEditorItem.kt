/*
 * Holds one image-editor entry as an immutable value: a photo with its format and flip flag, plus
 * optional photobox and canvas settings that stay null when unused.
 */
package de.sellato.myposterapp.core.model.domain.imageeditor

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFont2
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * These annotations let the same value go into Android parcels and through kotlinx serialization;
 * because the optional fields default to null, input that lacks those keys still decodes.
 */
@Serializable
@Parcelize
data class ImageEditorItem(
    val id: String,
    val photo: Photo,
    val format: Format,
    val flipped: Boolean,
    val photoboxBackgroundColor: Int? = null,
    val photoboxBackgroundImage: String? = null,
    val photoboxMargin: Int? = null,
    val photoboxText: String? = null,
    val photoboxFont: PhotoboxFont2? = null,
    val photoboxTextColor: Int? = null,
    val canvasFormat: Format? = null,
    val canvasOriginalFormat: Format? = null,
    val canvasSlotMask: String? = null,
    ) : Parcelable
