/*
 * Grid column count and dp spacings, built by the default grid layout calculation.
 */
package de.sellato.myposterapp.core.ui.compose.util.grid

import androidx.compose.ui.unit.Dp

data class GridLayoutParams(
    val columns: Int,
    val outerSpacingHorizontal: Dp,
    val outerSpacingTop: Dp,
    val outerSpacingBottom: Dp,
    val innerSpacing: Dp,
)
