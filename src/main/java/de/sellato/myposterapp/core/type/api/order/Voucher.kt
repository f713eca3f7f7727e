/*
 * Carries a voucher code, null when the JSON key is absent.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

data class Voucher(
    @SerializedName("code")
    val code: String? = null,
)
