/*
 * Material of an article request, with an optional list of option strings.
 */
package de.sellato.myposterapp.core.type.api.order.product

import com.google.gson.annotations.SerializedName

data class RequestMaterial(
    @SerializedName("material") private val material: String,
    @SerializedName("options") private val options: List<String>?
)
