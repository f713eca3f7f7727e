/*
 * Holds one image record that can be passed between Android components as a Parcelable and written
 * with kotlinx.serialization, which converts its Date timestamp through DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain.imagepicker

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every property except nextPageId overrides ImageSelectionImage; only mimeType has a default, so
 * callers must pass nextPageId and size explicitly, even when null.
 */
@Parcelize
@Serializable
data class ImagePickerImage(
    override val id: String,
    override val url: String,
    override val thumbnailUrl: String,
    override val albumId: String,
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date,
    override val providerType: ImageProviderType,
    override val mimeType: String? = null,
    val nextPageId: String?,
    override val size: Size?
) : ImageSelectionImage, Parcelable
