package de.sellato.myposterapp.core.screen.util

/**
 * Interface, welches ermöglicht die App mittels [PhoenixActivity] neuzustarten.
 */
interface AppRestarter {

    /**
     * Suspends so that stored data can be cleared before the app relaunches.
     */
    suspend fun restart()
}
