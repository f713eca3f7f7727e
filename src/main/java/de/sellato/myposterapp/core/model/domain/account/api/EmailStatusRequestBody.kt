/*
 * Serializable request body that sends a single email address for an email-status request.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
data class EmailStatusRequestBody(val email: String)
