/*
 * Tinting helpers for ImageView: a color resource is resolved through the view's context and then
 * applied as an SRC_ATOP filter, which recolours only the drawn pixels.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.graphics.PorterDuff
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.setTint(@ColorInt color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

fun ImageView.setTintColorRes(@ColorRes colorRes: Int) {
    setTint(ContextCompat.getColor(context, colorRes))
}
