/*
 * Serializable pairing of a Customer with a flag saying whether an account was created.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.serialization.Serializable

@Serializable
data class SocialLoginResult(val customer: Customer, val accountCreated: Boolean)
