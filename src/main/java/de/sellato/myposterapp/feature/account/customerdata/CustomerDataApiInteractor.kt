/*
 * Sends a customer update to the API and feeds the outcome into CustomerDataStore. updateCustomer
 * builds a cached request and passes it to the shared handler, while resumeUpdateCustomerRequest
 * passes in one kept earlier. The pending request stays in updateCustomerRequest until a result or
 * error arrives, so a caller can read it and hand it back later.
 */
package de.sellato.myposterapp.feature.account.customerdata

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.api.payment.CustomerTitle

import io.reactivex.Single

import java.util.Date

class CustomerDataApiInteractor(
    private val appApiClient: AppApiClient,
    private val store: CustomerDataStore,
    private val lifecycleOwner: LifecycleOwner,
    private val customerDataStorage: CustomerDataStorage
) {
    /**
     * Set by the handler and cleared when the request finishes, so null means no update is
     * pending.
     */
    var updateCustomerRequest: Single<Customer>? = null

    fun updateCustomer(
        title: CustomerTitle? = null,
        firstname: String? = null,
        lastname: String? = null,
        birthday: Date? = null
    ) {
        // cache() runs the call at most once and replays its result, so resubscribing through
        // resumeUpdateCustomerRequest sends no second update.
        val updateCustomerRequest = appApiClient.updateCustomer(
            title = title,
            firstname = firstname,
            lastname = lastname,
            birthday = birthday
        ).cache()

        handleUpdateCustomerResponse(updateCustomerRequest)
    }

    fun resumeUpdateCustomerRequest(request: Single<Customer>) {
        handleUpdateCustomerResponse(request)
    }

    private fun handleUpdateCustomerResponse(updateCustomerRequest: Single<Customer>) {
        this.updateCustomerRequest = updateCustomerRequest

        // The lifecycle scope disposes this subscription when the owner reaches the matching end
        // event, so the callback does not run after that.
        updateCustomerRequest
            .`as`(AutoDispose.autoDisposable<Customer>(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe { customer, error ->
                this.updateCustomerRequest = null

                if (error == null) {
                    customerDataStorage.persistCustomer(customer)
                    store.dispatch(CustomerDataStore.Action.CustomerUpdated(customer))
                } else {
                    // On failure the last stored customer is dispatched instead, so the screen
                    // keeps showing saved data; if nothing is stored, nothing is dispatched.
                    customerDataStorage.getCustomer()
                        ?.let { customer -> store.dispatch(CustomerDataStore.Action.CustomerUpdated(customer)) }
                }
            }
    }
}
