/*
 * Holds a reply's status, optional typed code and text; only code is public.
 */
package de.sellato.myposterapp.core.type.api

import com.google.gson.annotations.SerializedName

class Message(
    @SerializedName("status") private val status: String,
    @SerializedName("code") val code: ApiStatusCode?,
    @SerializedName("text") private val text: String
)
