/*
 * Holds fixed dp sizes for layouts: a FAB size and two maximum content widths.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.ui.unit.dp

/**
 * Layout sizes in dp.
 */
object LayoutDefaults {
    val FAB_SIZE = 56.dp

    val MAX_LETTERBOXED_WIDTH = 720.dp
    val GRID_MAX_WIDTH = 1140.dp
}
