/*
 * Lists three named states for the cover images box, starting with DEFAULT.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

enum class CoverImagesBoxState {
    DEFAULT,
    DRAGGING,
    HOVER
}
