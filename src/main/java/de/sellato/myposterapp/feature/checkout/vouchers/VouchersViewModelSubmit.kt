/*
 * Redeems a voucher code in viewModelScope and reports the result as events.
 */
package de.sellato.myposterapp.feature.checkout.vouchers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun VouchersViewModel.submit(input: String) {
    viewModelScope.launch {
        try {
            // On success the input is cleared before the notice is shown. Any Throwable emits
            // Error instead.
            val orderResponse = orderManager.redeemVoucherCode(input)
            eventHandler.emit(VouchersViewModel.Event.ClearInput)
            eventHandler.emit(VouchersViewModel.Event.Notice(orderResponse.notice))
        } catch (t: Throwable) {
            eventHandler.emit(VouchersViewModel.Event.Error)
        }
        // This runs after either the success path or the error path, so loading is reset to false
        // in both.
        savedStateHandle[VouchersViewModel.KEY_LOADING] = false
    }
}
