/*
 * Holds a deserialized answer on whether an email is registered and which ways of signing in its
 * account has.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys onto these camelCase properties.
 */
@Serializable
data class EmailStatusResponseBody(
    @SerialName("email_exists") val emailExists: Boolean,
    @SerialName("has_password") val hasPassword: Boolean,
    @SerialName("has_social_login") val hasSocialLogin: Boolean,
)
