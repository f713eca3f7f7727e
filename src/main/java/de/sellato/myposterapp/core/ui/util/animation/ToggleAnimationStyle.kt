/*
 * Lists three toggle animation styles as enum constants.
 */
package de.sellato.myposterapp.core.ui.util.animation

enum class ToggleAnimationStyle {
    FADE, SCALE, COLLAPSE
}
