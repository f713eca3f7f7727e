/*
 * Saves the logged-in customer, waits for that to finish, and only then records a login tracking
 * event with the method "email".
 */
package de.sellato.myposterapp.feature.account

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.account.Customer
import java.text.DateFormat

class OnLoginHandler(
    private val customerDataStorage: CustomerDataStorage,
    private val tracking: Tracking,
    dateFormat: DateFormat,
) {
    suspend fun onLogin(customer: Customer) {
        customerDataStorage.persistCustomer(customer)
        tracking.account.login("email")
    }
}
