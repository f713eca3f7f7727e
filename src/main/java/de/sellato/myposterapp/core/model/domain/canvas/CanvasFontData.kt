/*
 * A font record like CanvasFont, but its PostScript name cannot be null and it does not implement
 * Font; both serialization and parcels can carry it.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CanvasFontData(
    val file: String,
    val postscriptName: String,
    val fontFamily: String,
    val hasBold: Boolean,
    val hasItalic: Boolean,
    val ascenderRatio: Double
) : Parcelable
