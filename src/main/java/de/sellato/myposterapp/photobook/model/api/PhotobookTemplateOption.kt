/*
 * Describes one photobook template option by its page count and minimum and maximum average images
 * per double page.
 */
package de.sellato.myposterapp.photobook.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * These annotations supply Parcel and kotlinx serialization support.
 */
@Parcelize
@Serializable
class PhotobookTemplateOption(
        val pageCount: Int,
        val averageImagesPerDoublePageMin: Int,
        val averageImagesPerDoublePageMax: Int
) : Parcelable
