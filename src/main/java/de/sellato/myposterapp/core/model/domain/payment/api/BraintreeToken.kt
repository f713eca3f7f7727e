/*
 * Serializable wrapper that reads the JSON field "token" into value.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class BraintreeToken(@SerialName("token") val value: String)
