/*
 * Declares tracking hooks for login and registration, each taking the method used.
 */
package de.sellato.myposterapp.core.data.tracking

interface AccountTracking {
    fun login(method: String)
    fun register(method: String)
}
