/*
 * Names the two axes an orientation can take: vertical and horizontal.
 */
package de.sellato.myposterapp.core.common.util

enum class Orientation {
    VERTICAL,
    HORIZONTAL,
}
