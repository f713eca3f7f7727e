/*
 * Two styles, forward and upward, for a transition between screens.
 */
package de.sellato.myposterapp.core.screen.navigation

enum class TransitionStyle {
    FORWARD,
    UPWARD,
}
