/*
 * Carries one immutable toolbar snapshot: its mode plus page, photo, refinement, line-cap and
 * text-size values, all fixed at construction.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.RefinementType

/**
 * As a data class, equality and copy() cover all nine fields, so a change is made by copying with
 * new values.
 */
data class CanvasConfiguratorToolbarStateImpl(
    val mode: CanvasConfiguratorToolbarMode,
    val canChangePageCount: Boolean,
    val canRemovePage: Boolean,
    val hasPhoto: Boolean,
    val isRefinable: Boolean,
    val hasRefinement: Boolean,
    val refinementType: RefinementType,
    val lineCap: CanvasLineCap,
    val textSize: Int
)
