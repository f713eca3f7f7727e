/*
 * Backs the customer data screen: it keeps the stored customer in screen state, edits its title
 * and names in memory, and saves them through the update use case when the edit button is pressed
 * in edit mode. Account deletion and logout run in viewModelScope and report their outcome as
 * one-shot events rather than state. Logout wipes local data and then emits LogoutSuccessful.
 * After a deletion, onDeleteAccountSuccessDialogResult wipes the same local data and restarts the
 * app, so both paths share deleteCustomerData.
 */
package de.sellato.myposterapp.feature.account.customerdata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.screen.util.AppRestarter

import java.text.DateFormat

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class CustomerDataStore(
        private val customerDataStorage: CustomerDataStorage,
        private val appApiClient: AppApiClient,
        private val orderManager: OrderManager,
        val tracking: Tracking,
        private val appRestarter: AppRestarter,
        defaultDateFormat: DateFormat,
        private val updateUseCase: CustomerDataUpdateUseCase,
        savedStateHandle: SavedStateHandle
) : SimpleStore<CustomerDataState, CustomerDataStore.Event>(savedStateHandle) {
    /**
     * Reads the stored customer by blocking the calling thread, because the screen cannot start
     * without one; a missing customer throws instead of producing an empty state, and the three
     * flags start false.
     */
    override val initialState: CustomerDataState get() {
        val customer = runBlocking {
            customerDataStorage.getCustomer()
                    ?: throw IllegalStateException("The customer data screen can not work without existing customer data.")
        }
        return CustomerDataState(customer, false, false, false)
    }

    /**
     * Clears the stored customer, ends the API session and removes the reordered articles from the
     * current order; logout and the post-deletion path both use it.
     */
    suspend fun deleteCustomerData() {
        customerDataStorage.clear()
        appApiClient.logout()
        orderManager.removeItems(orderManager.order.reorderedArticles)
    }

    private suspend fun logout() {
        deleteCustomerData()
        emitEvent(Event.LogoutSuccessful)
    }

    /**
     * Flips the edit-mode flag without reverting the customer, so names typed before leaving edit
     * mode stay in state.
     */
    fun onBackPress() {
        setState { state -> state.copy(isEditNameModeEnabled = !state.isEditNameModeEnabled) }
    }

    /**
     * The busy flag is set before the request and cleared after every outcome, so progress shows
     * for the whole call.
     */
    fun onConfirmDeleteAccountDialogSuccessResult() {
        setState { state -> state.copy(isDeletingCustomer = true) }
        viewModelScope.launch {
            when (val result = appApiClient.deleteCustomer()) {
                is AppApiResult.Success -> {
                    emitEvent(Event.DeletionSuccessful)
                }
                is AppApiResult.GenericError -> {
                    // ERROR_CUSTOMER_NOT_DELETABLE is reported separately so the screen can tell
                    // this case apart; a missing error or message falls through to the generic
                    // failure.
                    if (result.apiError?.message?.code == AppApiStatusCode.ERROR_CUSTOMER_NOT_DELETABLE) {
                        emitEvent(Event.DeletionFailure(customerIsNotDeletable = true))
                        Timber.e(result.throwable, "Customer account deletion failed because customer is not deletable.")
                    } else {
                        emitEvent(Event.DeletionFailure(customerIsNotDeletable = false))
                        Timber.e(result.throwable, "Customer account deletion failed.")
                    }
                }
                else -> {
                    emitEvent(Event.DeletionFailure(customerIsNotDeletable = false))
                    // Any result that is neither Success nor GenericError is cast to
                    // AppApiResult.Error to log its throwable.
                    Timber.e((result as AppApiResult.Error).throwable, "Customer account deletion failed.")
                }
            }
            setState { state -> state.copy(isDeletingCustomer = false) }
        }
    }

    fun onConfirmLogout() {
        viewModelScope.launch {
            logout()
        }
    }

    fun onDeleteAccountSuccessDialogResult() {
        // The busy flag is never cleared here because the app restarts once local data is wiped.
        setState { state -> state.copy(isDeletingCustomer = true) }
        viewModelScope.launch {
            deleteCustomerData()
            appRestarter.restart()
        }
    }

    fun onEditNameButtonClick() {
        if (currentState.isEditNameModeEnabled) {
            // Save the edited name and leave the edit mode afterwards
            viewModelScope.launch {
                setState { state -> state.copy(isUpdating = true) }

                // The customer is read after the name handlers have updated state, so the save
                // sends the last edited title and names.
                val customer = currentState.customer
                // The customer returned by the use case replaces the edited copy, and edit mode
                // and the updating flag end only after it returns.
                val resultCustomer = updateUseCase.run(customer)
                setState { state ->
                    state.copy(customer = resultCustomer, isEditNameModeEnabled = false, isUpdating = false)
                }
            }
        } else {
            setState { state -> state.copy(isEditNameModeEnabled = true) }
        }
    }

    /**
     * Title and name changes only update the in-memory customer; nothing is saved until
     * onEditNameButtonClick runs in edit mode.
     */
    fun onFirstNameChange(firstName: String) {
        setState { state -> state.copy(customer = state.customer.copy(firstName = firstName)) }
    }

    fun onLastNameChange(lastName: String) {
        setState { state -> state.copy(customer = state.customer.copy(lastName = lastName)) }
    }

    fun onTitleChange(title: CustomerTitle) {
        setState { state -> state.copy(customer = state.customer.copy(title = title)) }
    }

    /**
     * One-shot outcomes for the screen; DeletionFailure marks whether the server refused because
     * the customer is not deletable.
     */
    sealed class Event : Store.Event {
        class DeletionFailure(val customerIsNotDeletable: Boolean) : Event()
        object DeletionSuccessful : Event()
        object LogoutSuccessful : Event()
    }
}
