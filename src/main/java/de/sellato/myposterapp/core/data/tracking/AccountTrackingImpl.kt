/*
 * Sends login and sign-up analytics events through the tracking tools and keeps the logged_in user
 * property in line with them.
 */
package de.sellato.myposterapp.core.data.tracking

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage

class AccountTrackingImpl(
    private val tools: TrackingTools,
    private val customerDataStorage: CustomerDataStorage
) : AccountTracking {
    /**
     * Seeds logged_in from stored customer state when the tracker is built.
     */
    init {
        tools.setUserProperty(customerDataStorage.isLoggedIn, "logged_in")
    }

    override fun login(method: String) {
        tools.setUserProperty("true", "logged_in")
        tools.event(
            "login", mapOf(
                "method" to method,
            )
        )
    }

    override fun register(method: String) {
        // Registering also sets logged_in, as login does, before the sign_up event.
        tools.setUserProperty("true", "logged_in")
        tools.event(
            "sign_up", mapOf(
                "method" to method,
            )
        )
    }
}
