/*
 * Tints an ImageView with SRC_ATOP, which keeps the image's alpha and paints its visible pixels in
 * the given color.
 */
package de.sellato.myposterapp.core.util.extension

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Resolves the color resource through the view's context first.
 */
fun ImageView.setTintColorRes(@ColorRes colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)
}

fun ImageView.setTint(@ColorInt color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}
