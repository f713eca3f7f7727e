/*
 * Works wherever a () -> Int is expected, and each invoke looks the color up again through the
 * context's theme.
 */
package de.sellato.myposterapp.core.imageeditor

import android.content.Context
import de.sellato.myposterapp.core.util.getThemeColor

// Resolves the theme's window background color.
internal class OpaqueBackgroundColor(private val context: Context) : () -> Int {
    override fun invoke(): Int = context.getThemeColor(android.R.attr.windowBackground)
}
