/*
 * Carries a token and a return URL, with the JSON key return_url mapped to returnUrl.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SetupAdyen(
    val token: String,

    @SerialName("return_url")
    val returnUrl: String
)
