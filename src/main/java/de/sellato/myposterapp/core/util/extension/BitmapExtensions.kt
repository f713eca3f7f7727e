/*
 * Gives the bitmap's size, and transforms that each return a new bitmap built from the whole
 * source through a Matrix.
 */
package de.sellato.myposterapp.core.util.extension

import android.graphics.Bitmap
import android.graphics.Matrix
import de.sellato.myposterapp.core.type.util.Size

val Bitmap.size: Size
    get() = Size(width, height)

fun Bitmap.rotate(quarterTurns: Int): Bitmap {
    // For example, 3 quarter turns give 270 degrees; odd counts swap the result's width and
    // height.
    val degrees = quarterTurns * 90f
    val width = width
    val height = height
    val matrix = Matrix()
    matrix.setRotate(degrees)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

fun Bitmap.mirrorV(): Bitmap {
    val width = width
    val height = height
    val matrix = Matrix()
    // Scaling x by -1 mirrors across the vertical axis, swapping left and right.
    matrix.preScale(-1f, 1f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

fun Bitmap.mirrorH(): Bitmap {
    val width = width
    val height = height
    val matrix = Matrix()
    // Scaling y by -1 flips top and bottom.
    matrix.preScale(1f, -1f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}
