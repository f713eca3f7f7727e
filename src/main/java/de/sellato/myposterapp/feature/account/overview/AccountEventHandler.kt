/*
 * Handles account screen lifecycle events: on resume it reads the stored customer within the
 * store's viewModelScope and dispatches OnResume with it, doing nothing when no customer is
 * stored.
 */
package de.sellato.myposterapp.feature.account.overview

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import java.text.DateFormat
import kotlinx.coroutines.launch

class AccountEventHandler(
    val store: AccountStore,
    val router: AccountRouter,
    apiInteractor: AccountApiInteractor,
    private val customerDataStorage: CustomerDataStorage,
    val tracking: Tracking,
    dateFormat: DateFormat
) {

  fun onResume() {
    store.viewModelScope.launch {
      customerDataStorage.getCustomer()?.let { customer ->
        store.dispatch(AccountStore.Action.OnResume(customer))
      }
    }
  }
}
