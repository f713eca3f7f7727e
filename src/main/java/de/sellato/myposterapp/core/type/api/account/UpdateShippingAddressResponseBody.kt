/*
 * Reads the shipping_address object into an Address, which stays null when absent.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.Address

class UpdateShippingAddressResponseBody {
    @SerializedName("shipping_address")
    val shippingAddress: Address? = null
}
