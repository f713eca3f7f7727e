/*
 * Pairs a page count with the cover spine width it needs; serializable and parcelable.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class PhotobookPagesData(val pageCount: Int, val coverSpineWidth: Double) : Parcelable
