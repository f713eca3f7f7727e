/*
 * Request body wrapping one push token, serialized as an object with a single token field.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.Serializable

@Serializable
class PushRegistrationBody(val token: String)
