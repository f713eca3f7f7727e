/*
 * Frame choice for an article request. Only type is required, and mat, mat size, back and glass
 * default to null when left out.
 */
package de.sellato.myposterapp.core.type.api.order.product

import com.google.gson.annotations.SerializedName

data class RequestFrame(
    @SerializedName("type") private val type: String,
    @SerializedName("mat") private val mat: String? = null,
    @SerializedName("mat_size") private val matSize: Int? = null,
    @SerializedName("back") private var back: String? = null,
    @SerializedName("glass") private val glass: String? = null
)
