package de.sellato.myposterapp.core.navigation

/**
 * Resets the back stack to the start destination.
 */
interface NavigationRoot {

    /**
     * Takes no arguments, so each implementer decides its own start destination.
     */
    fun reset()

}
