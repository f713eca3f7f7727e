package de.sellato.myposterapp.canvas.model

import android.os.Parcelable

/**
 * Sealed, so all implementations share this module and package, and when-expressions over it can
 * be exhaustive.
 */
sealed interface CanvasLayout : Parcelable {
  val id: Long
  val aspectRatio: Double
  val slotCount: Int
  val src: String
  val canvas: Canvas
}
