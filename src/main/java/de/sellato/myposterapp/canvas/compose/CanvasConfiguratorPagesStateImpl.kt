/*
 * Holds a snapshot of the pages list: offset, count, selection and drag flag.
 */
package de.sellato.myposterapp.canvas.compose

class CanvasConfiguratorPagesStateImpl(
    val pageItemsOffset: Int,
    val pageItemCount: Int,
    val selectedPageIndexFromState: Int,
    val selectedPageIdFromState: Long?,
    val dragOngoing: Boolean,
)
