/*
 * Gson model of the token exchange reply; accessToken stays null if the reply lacks it.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import com.google.gson.annotations.SerializedName

class InstagramAccessTokenResponse {
    @SerializedName("access_token")
    val accessToken: String? = null

    @SerializedName("user_id")
    private val userId: Long = 0
}
