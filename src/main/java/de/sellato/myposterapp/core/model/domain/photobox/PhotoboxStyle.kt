/*
 * Lists three photoprint styles, and toString gives each a lowercase word instead of its constant
 * name.
 */
package de.sellato.myposterapp.core.model.domain.photobox

enum class PhotoboxStyle {
    PHOTOPRINT_CLASSIC {
        override fun toString() = "classic"
    },
    PHOTOPRINT_POLAROID {
        override fun toString() = "polaroid"
    },
    PHOTOPRINT_SQUARE {
        override fun toString() = "square"
    }
}
