/*
 * Three states of the cover images box: default, dragging and hover.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

enum class CoverImagesBoxState {
    DEFAULT,
    DRAGGING,
    HOVER
}
