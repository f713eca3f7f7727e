/*
 * Selects whether an image pool shows its unused or used images.
 */
package de.sellato.myposterapp.core.model.domain.canvas

enum class CanvasImagePoolFilterMode {
    UNUSED_IMAGES,
    USED_IMAGES,
}
