/*
 * Carries a grid layout's id, inner and outer margins and corner radius, parcelable and
 * kotlinx-serializable.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CanvasGridLayout(
  val id: Long,
  val marginInside: Double,
  val marginOutside: Double,
  val cornerRadius: Double,
) : Parcelable
