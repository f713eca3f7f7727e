/*
 * Describes one font: its file, names, whether bold and italic exist, and its ascender ratio;
 * parcelable and serializable.
 */
package de.sellato.myposterapp.canvas.model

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
  val ascenderRatio: Double,
) : Parcelable
