/*
 * Relabels the account item in the bottom navigation each time the customer flow emits, choosing
 * between a login title and an account title.
 */
package de.sellato.myposterapp.feature.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun collectCustomerWithLifecycle(
    flow: Flow<Customer?>,
    owner: LifecycleOwner,
    observer: MainViewModelObserver
) = flow.flowWithLifecycle(owner.lifecycle).collect(CustomerCollector(observer))

class CustomerCollector(private val observer: MainViewModelObserver) : FlowCollector<Customer?> {
    override suspend fun emit(customer: Customer?) {
        val navigationItem = observer.activity.binding.bottomNavigation.menu.findItem(R.id.accountFragment)
        val translations = observer.translations
        // A null customer is treated as signed out and gets the navigation.login text, and any
        // other customer gets navigation.account, both looked up in the observer's translations.
        if (customer == null) {
            navigationItem.title = translations["navigation.login"]
        } else {
            navigationItem.title = translations["navigation.account"]
        }
    }
}
