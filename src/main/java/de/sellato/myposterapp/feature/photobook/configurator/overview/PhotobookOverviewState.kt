/*
 * Holds the overview screen's whole state as one immutable snapshot that, being Parcelable, can be
 * written into a Parcel or Bundle.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig
import de.sellato.myposterapp.photobook.model.PhotobookPagePrice

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotobookOverviewState (
    val data: PhotobookData,
    val configuration: PhotobookConfiguration,
    val pagePrices: List<PhotobookPagePrice>?,
    val selectedPageId: Long?,
    val displayConfig: PhotobookDisplayConfig,
    val removedImages: List<Image>,
    val pageMoveOngoing: Boolean
) : Parcelable
