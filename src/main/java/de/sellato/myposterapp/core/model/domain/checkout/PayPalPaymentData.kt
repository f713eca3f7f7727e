/*
 * Holds a PayPal payment's nonce, token and payer ID as a Parcelable value.
 */
package de.sellato.myposterapp.core.model.domain.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayPalPaymentData(
    val nonce: String,
    val token: String,
    val payerId: String,
) : Parcelable
