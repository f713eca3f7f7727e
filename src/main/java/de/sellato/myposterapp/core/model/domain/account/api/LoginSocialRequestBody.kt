/*
 * Wraps a single token string in a serializable body whose only key is token.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
data class LoginSocialRequestBody(
    val token: String,
)
