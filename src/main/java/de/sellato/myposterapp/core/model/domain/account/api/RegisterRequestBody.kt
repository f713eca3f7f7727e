/*
 * Serializable body holding the name, email and password used to register an account.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequestBody(
        val firstname: String,
        val lastname: String,
        val email: String,
        val password: String
)
