/*
 * Describes a layout by id, category, aspect ratio, slot count and source string, wrapping one
 * Canvas.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CanvasLayout(
    val id: Int,
    val category: String,
    val aspectRatio: Double,
    val slotCount: Int,
    val src: String,
    val canvas: Canvas,
) : Parcelable
