/*
 * Names the three photo print styles; each constant overrides toString to give a lowercase label
 * instead of its constant name.
 */
package de.sellato.myposterapp.core.type.domain.photobox

/**
 * String templates and concatenation use these labels, while name() still returns the upper-case
 * constant.
 */
enum class PhotoboxStyle {
    PHOTOPRINT_CLASSIC {
        override fun toString(): String {
            return "classic"
        }
    },
    PHOTOPRINT_POLAROID {
        override fun toString(): String {
            return "polaroid"
        }
    },
    PHOTOPRINT_SQUARE {
        override fun toString(): String {
            return "square"
        }
    };
}
