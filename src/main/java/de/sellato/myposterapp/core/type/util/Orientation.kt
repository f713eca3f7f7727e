/*
 * Two orientations, vertical and horizontal, with no further state.
 */
package de.sellato.myposterapp.core.type.util

enum class Orientation {
    VERTICAL, HORIZONTAL;
}
