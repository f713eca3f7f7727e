/*
 * Parsed result of the token exchange, mapping the JSON keys access_token and user_id to
 * properties.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class InstagramAccessTokenResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("user_id")
    val userId: Long
)
