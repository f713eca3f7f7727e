/*
 * Carries an email and password pair as a serializable body whose keys match the property names.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestBody(
    val email: String,
    val password: String,
)
