/*
 * Names the four kinds of content the canvas detail bottom sheet can show.
 */
package de.sellato.myposterapp.core.model.domain.canvas

enum class CanvasDetailBottomSheetMode {
    DESIGNS,
    IMAGE_POOL,
    CLIPARTS,
    BACKGROUNDS
}
