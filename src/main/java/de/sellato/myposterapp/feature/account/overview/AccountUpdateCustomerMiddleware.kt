/*
 * Updates the customer's profile through the app API as an AccountStore middleware and reports the
 * resulting customer back to the store. On success, run converts the response to a domain
 * customer, saves it locally, then dispatches CustomerUpdated. On any other result it dispatches
 * the locally stored customer again, so the screen keeps showing the last known values.
 */
package de.sellato.myposterapp.feature.account.overview

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.util.Date

class AccountUpdateCustomerMiddleware(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage
) : Store.MiddlewareP<AccountStore, AccountUpdateCustomerMiddleware.Parameters> {
    override suspend fun run(store: AccountStore, parameters: Parameters) {
        when (
            val result =
                appApiClient.updateCustomerSuspend(
                    title = parameters.title,
                    firstname = parameters.firstname,
                    lastname = parameters.lastname,
                    birthday = parameters.birthday
                )
        ) {
            is AppApiResult.Success -> {
                // The payload is read as a CustomerResponseBody, and the customer inside its data
                // is converted to the domain model.
                val customer =
                    result.response.requirePayload<CustomerResponseBody>().data.toCustomer()
                // Storage is written before the action is dispatched, so it already holds the new
                // customer when the store handles CustomerUpdated.
                customerDataStorage.persistCustomer(customer)
                store.dispatch(AccountStore.Action.CustomerUpdated(customer))
            }
            else -> {
                // Fall back to the locally stored customer when the update fails
                val currentCustomer = customerDataStorage.customer
                // If nothing is stored locally, no action is dispatched at all.
                if (currentCustomer != null) {
                    store.dispatch(AccountStore.Action.CustomerUpdated(currentCustomer))
                }
            }
        }
    }

    /**
     * Each field defaults to null and is passed to updateCustomerSuspend as is, so a caller may
     * name only the fields it wants to send.
     */
    class Parameters(
        val title: CustomerTitle? = null,
        val firstname: String? = null,
        val lastname: String? = null,
        val birthday: Date? = null
    )
}
