/*
 * Serializable body naming the email whose password reset is requested.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequestBody(val email: String)
