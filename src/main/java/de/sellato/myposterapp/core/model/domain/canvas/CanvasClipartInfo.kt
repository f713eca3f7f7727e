/*
 * Holds one clipart's ids, category, image width and height, and source string, as a parcelable,
 * serializable value.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CanvasClipartInfo(
    val id: Int,
    val category: String,
    val clipartImageEntityId: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String
) : Parcelable
