/*
 * Minimum window widths for the compact, medium and expanded width classes, with minWidth picking
 * one.
 */
package de.sellato.myposterapp.core.ui.util

import androidx.window.core.layout.WindowWidthSizeClass

// Always evaluated for the medium width class.
val minWidth: Float
    get() {
        val widthSizeClass = WindowWidthSizeClass.MEDIUM
        return when (widthSizeClass) {
            WindowWidthSizeClass.COMPACT -> CompactMinWidth
            widthSizeClass -> MediumMinWidth
            else -> ExpandedMinWidth
        }
    }

@JvmField
val CompactMinWidth = 0f

@JvmField
val MediumMinWidth = 600f

@JvmField
val ExpandedMinWidth = 840f
