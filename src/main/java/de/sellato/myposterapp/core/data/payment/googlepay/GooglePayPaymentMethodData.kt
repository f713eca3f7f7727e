/*
 * Serializable payment method data holding a type, tokenization data and info, each under its
 * property name.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.Serializable

@Serializable
class GooglePayPaymentMethodData(val type: String, val tokenizationData: GooglePayTokenizationData, val info: GooglePayPaymentMethodDataInfo)
