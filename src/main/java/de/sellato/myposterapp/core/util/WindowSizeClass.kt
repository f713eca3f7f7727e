/*
 * Ordered width classes, each holding a minWidth in dp, from 0 for S up to 1200 for XL.
 */
package de.sellato.myposterapp.core.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class WindowSizeClass(val minWidth: Dp) {
    S(0.dp), M(600.dp), L(840.dp), XL(1200.dp);
}
