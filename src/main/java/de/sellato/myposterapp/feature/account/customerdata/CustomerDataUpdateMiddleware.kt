/*
 * Sends a customer update with title, names and birthday through the API client and reports the
 * outcome to the customer data store. The store first receives UpdateCustomerStarted carrying the
 * requested values. On success the response customer is persisted and then dispatched as
 * CustomerUpdated. On error the locally stored customer, if there is one, is dispatched in its
 * place. The subscription is tied to the store's scope through autoDisposable.
 */
package de.sellato.myposterapp.feature.account.customerdata

import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.util.Date

internal class CustomerDataUpdateMiddleware(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
) : Store.MiddlewareP<CustomerDataStore, CustomerDataUpdateMiddleware.Parameters> {

    override suspend fun CustomerDataStore.run(params: Parameters) {
        dispatch(CustomerDataStore.Action.UpdateCustomerStarted(params.title, params.firstname, params.lastname, params.birthday))

        appApiClient.updateCustomer(
            title = params.title,
            firstname = params.firstname,
            lastname = params.lastname,
            birthday = params.birthday
        ).autoDisposable(scope).subscribe { responseCustomer, e ->
            if (e == null) {
                // Persisting before the dispatch means storage already holds the new customer when
                // the store reacts to CustomerUpdated.
                customerDataStorage.persistCustomer(responseCustomer)
                dispatch(CustomerDataStore.Action.CustomerUpdated(responseCustomer))
            } else {
                // On failure, fall back to the locally stored customer
                customerDataStorage.getCustomer()?.let {
                    dispatch(CustomerDataStore.Action.CustomerUpdated(it))
                }
            }
        }
    }

    class Parameters(
        val title: CustomerTitle? = null,
        val firstname: String? = null,
        val lastname: String? = null,
        val birthday: Date? = null,
    )
}
