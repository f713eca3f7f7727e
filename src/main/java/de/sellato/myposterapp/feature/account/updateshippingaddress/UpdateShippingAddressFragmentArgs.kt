/*
 * Builds the update-shipping-address arguments from a SavedStateHandle. It reads the order number
 * and the address under their keys and fails when either one is absent.
 */
package de.sellato.myposterapp.feature.account.updateshippingaddress

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.Address

/**
 * Read with the keys "orderNumber" and "address", the ones
 * OrderFragmentDirections.ActionOrderFragmentToUpdateShippingAddressFragment writes.
 */
data class UpdateShippingAddressFragmentArgs(
    val orderNumber: String,
    val address: Address
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UpdateShippingAddressFragmentArgs {
            // Both a missing key and a stored null throw IllegalArgumentException, so a returned
            // instance always holds both values.
            val __orderNumber: String = savedStateHandle["orderNumber"]
                ?: throw IllegalArgumentException("Required argument \"orderNumber\" is missing or null")
            val __address: Address = savedStateHandle["address"]
                ?: throw IllegalArgumentException("Required argument \"address\" is missing or null")
            return UpdateShippingAddressFragmentArgs(__orderNumber, __address)
        }
    }
}
