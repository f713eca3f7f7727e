/*
 * Tints a drawable with SRC_ATOP, using BlendModeColorFilter on API 29+ and the deprecated
 * PorterDuff overload below that.
 */
package de.sellato.myposterapp.core.util.extension

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT

@Suppress("DEPRECATION")
fun Drawable.tint(color: Int) {
    // SRC_ATOP keeps the drawable's alpha, so only its visible pixels take the colour.
    if (SDK_INT >= 29) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
