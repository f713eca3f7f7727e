/*
 * Sets out Google Pay support: the offered payment methods, an availability check, and starting a
 * payment for a price.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import androidx.fragment.app.FragmentActivity

interface GooglePay {
    val paymentMethods: List<GooglePayPaymentMethod>

    suspend fun isGooglePayAvailable(): Boolean
    fun start(activity: FragmentActivity, price: Double, currencyCode: String, allowedCountryCodes: ArrayList<String>)
}
