/*
 * Declares one reset call; what resetting does is left to implementers.
 */
package de.sellato.myposterapp.core

interface NavigationRoot {
    fun reset()
}
