/*
 * Pairs a Customer with whether the social login created an account.
 */
package de.sellato.myposterapp.core.type.api.account

import de.sellato.myposterapp.core.type.api.payment.Customer

data class SocialLoginResult(
    val customer: Customer,
    val accountCreated: Boolean
)
