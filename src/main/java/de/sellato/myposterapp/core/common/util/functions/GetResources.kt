/*
 * Context shortcuts for reading dimension, integer and theme resources.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.android.material.color.MaterialColors

/**
 * Returns the pixel size as an Int; getDimenF returns the unrounded Float.
 */
fun Context.getDimen(resId: Int) = resources.getDimensionPixelSize(resId)
fun Context.getDimenF(resId: Int) = resources.getDimension(resId)
fun Context.getInt(resId: Int) = resources.getInteger(resId)
fun Context.getLong(resId: Int) = resources.getInteger(resId).toLong()

/**
 * Falls back to magenta when the theme does not define the attribute.
 */
@ColorInt
fun Context.getThemeColor(resId: Int) = MaterialColors.getColor(this, resId, Color.MAGENTA)

@DrawableRes
fun Context.getThemeResource(@AttrRes resId: Int): Int {
    // Resolves one attribute against the current theme and yields 0 when it is unset. recycle
    // frees the TypedArray, so the id must be read before that call.
    val typedArray = obtainStyledAttributes(intArrayOf(resId))
    val result = typedArray.getResourceId(0, 0)
    typedArray.recycle()

    return result
}
