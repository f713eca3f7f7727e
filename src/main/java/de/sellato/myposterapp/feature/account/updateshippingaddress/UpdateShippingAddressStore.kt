/*
 * Drives the update-shipping-address screen: state holds only an isUpdating flag, and a save click
 * becomes one API call for the order number taken from the screen's saved navigation arguments.
 * The click sets isUpdating first, then a coroutine in viewModelScope awaits the result and emits
 * either Success or Failure as a one-off event. On an error it clears isUpdating and tries to read
 * field-level shipping-address errors from the error payload.
 */
package de.sellato.myposterapp.feature.account.updateshippingaddress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.payment.api.AddressError
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

internal class UpdateShippingAddressStore(
    private val appApiClient: AppApiClient,
    savedStateHandle: SavedStateHandle
) :
    SimpleStore<UpdateShippingAddressState, UpdateShippingAddressStore.Event>(savedStateHandle) {
    /**
     * Read once when the store is built, so the order number is fixed for the store's lifetime.
     */
    val args = UpdateShippingAddressFragmentArgs.fromSavedStateHandle(savedStateHandle)

    sealed class Event : Store.Event {
        data object Success : Event()
        data class Failure(val error: AddressError?) : Event()
    }

    override val initialState get() = UpdateShippingAddressState(isUpdating = false)

    fun onSaveButtonClick(address: Address) {
        setState {
            copy(isUpdating = true)
        }
        // Only the error branch resets isUpdating; after Success the flag stays true.
        viewModelScope.launch {
            when (val result = appApiClient.updateShippingAddress(args.orderNumber, address)) {
                is AppApiResult.Success -> emitEvent(Event.Success)
                is AppApiResult.Error -> {
                    setState {
                        copy(isUpdating = false)
                    }
                    // The address error details are only available in the payload of a generic API error
                    emitEvent(
                        Event.Failure(
                            (result as? AppApiResult.GenericError)?.apiError?.payload?.let {
                                // Failure carries a null error when the result is not a
                                // GenericError, when it has no payload, or when decoding fails
                                // here.
                                try {
                                    apiJsonFormat.decodeFromJsonElement<AddressValidationError>(
                                        it
                                    )
                                } catch (e: SerializationException) {
                                    // A decode failure is logged and swallowed, so Failure is
                                    // still emitted, just without field details.
                                    Timber.e(e, "Could not decode error response body.")
                                    null
                                }
                            }?.shippingAddress
                        )
                    )
                }
            }
        }
    }
}
