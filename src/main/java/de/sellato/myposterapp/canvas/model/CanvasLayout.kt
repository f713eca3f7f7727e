package de.sellato.myposterapp.canvas.model

import android.os.Parcelable

/**
 * Implemented by DefaultCanvasLayout and by PhotobookDesign (photobook.model).
 */
interface CanvasLayout : Parcelable {
  val id: Long
  val aspectRatio: Double
  val slotCount: Int
  val src: String
  val canvas: Canvas
}
