/*
 * Serializable pair of a tokenization type and its token string.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.Serializable

@Serializable
class GooglePayTokenizationData(val type: String, val token: String)
