/*
 * Sends a customer's title, names and birthday to the app API and returns the customer to show
 * next. On success the server's version is stored locally and returned; on any other result the
 * stored customer comes back unchanged.
 */
package de.sellato.myposterapp.feature.account.customerdata

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.Customer

class CustomerDataUpdateUseCase(private val appApiClient: AppApiClient, private val customerDataStorage: CustomerDataStorage) {
    suspend fun run(customer: Customer): Customer {
        val response = appApiClient.updateCustomer(
            title = customer.title,
            firstName = customer.firstName,
            lastName = customer.lastName,
            birthday = customer.birthday
        )

        return if (response is AppApiResult.Success) {
            // The server's reply, not the passed-in customer, is what gets stored, so any values
            // the server changed win.
            val updatedCustomer = response.response.requirePayload().data.toCustomer()
            customerDataStorage.persistCustomer(updatedCustomer)
            updatedCustomer
        } else {
            // With no stored customer there is nothing to fall back on, so a failed update throws.
            customerDataStorage.getCustomer() ?: throw IllegalStateException("CustomerDataUpdateUseCase can not be used without existing customer data.")
        }
    }
}
