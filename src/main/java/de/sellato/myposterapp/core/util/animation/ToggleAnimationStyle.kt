/*
 * Names the animation styles a toggle can be shown with.
 */
package de.sellato.myposterapp.core.util.animation

enum class ToggleAnimationStyle {
    FADE, SCALE, COLLAPSE
}
