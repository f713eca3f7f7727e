/*
 * Page count and cover spine width, which can be written both to JSON and to an Android Parcel.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class PhotobookPagesData(val pageCount: Int, val coverSpineWidth: Double) : Parcelable
