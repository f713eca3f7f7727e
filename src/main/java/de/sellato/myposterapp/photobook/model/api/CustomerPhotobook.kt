/*
 * Holds a customer's saved photobook project in the API's JSON shape; it is serializable and
 * Parcelable so it can be passed between Android components, and it can be used wherever a
 * CustomerProject is expected.
 */
package de.sellato.myposterapp.photobook.model.api

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.photobook.model.PhotobookInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The JSON keys coverPreviewSrc and pagesCountWithoutCover map to previewSrc and
 * pageCountWithoutCover, and dateLastSaved is decoded through DateSerializer.
 */
@Parcelize
@Serializable
data class CustomerPhotobook(
    override val id: Long,
    override val name: String,
    @SerialName("coverPreviewSrc") override val previewSrc: String,
    @SerialName("pagesCountWithoutCover") val pageCountWithoutCover: Int,
    @Serializable(with = DateSerializer::class) override val dateLastSaved: Date,
    val photobook: PhotobookInfo
) : Parcelable, CustomerProject
