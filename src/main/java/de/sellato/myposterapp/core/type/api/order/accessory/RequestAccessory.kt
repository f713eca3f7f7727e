/*
 * Carries one accessory order line under Gson's annotated JSON keys; only width and height may be
 * null.
 */
package de.sellato.myposterapp.core.type.api.order.accessory

import com.google.gson.annotations.SerializedName

data class RequestAccessory(
        @SerializedName("id") val id: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("type") val type: String,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
)
