/*
 * Lets a navigation host be told to reset its navigation.
 */
package de.sellato.myposterapp.core.screen.navigation

interface NavigationRoot {
    fun reset()
}
