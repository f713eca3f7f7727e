/*
 * Describes one background image by its ids, source, category and image size, and can be
 * parcelled.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable

interface CanvasBackgroundInfo : Parcelable {
    val id: Long
    val backgroundImageEntityId: Long
    val src: String
    val category: String
    val imageWidth: Int
    val imageHeight: Int
}
