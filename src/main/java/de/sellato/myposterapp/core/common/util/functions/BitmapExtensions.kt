package de.sellato.myposterapp.core.common.util.functions

import android.graphics.Bitmap
import android.graphics.Matrix
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.util.image.ResizeHelpers

/**
 * Longest side of a drag shadow, in dp.
 */
private const val DRAG_SHADOW_MAX_SIZE = 120

val Bitmap.size: Size
    get() = Size(width, height)

@JvmName("sizeOf")
fun Bitmap.getSize(): Size = size

/**
 * Turns the bitmap by quarter turns clockwise. With no turn the same bitmap may come back.
 */
fun Bitmap.rotate(quarterTurns: Int): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { setRotate(quarterTurns * 90f) }, false)

fun Bitmap.mirrorV(): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { preScale(-1f, 1f) }, false)

fun Bitmap.mirrorH(): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { preScale(1f, -1f) }, false)

/**
 * A copy scaled to fit the drag shadow size.
 */
fun Bitmap.toDragShadowBitmap(): Bitmap {
    val newSize = ResizeHelpers.resizeToConstraint(size, DRAG_SHADOW_MAX_SIZE.dp.toInt(), false)
    return Bitmap.createScaledBitmap(this, newSize.width, newSize.height, true)
}
