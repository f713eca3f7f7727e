/*
 * Describes one article in an order request as a Gson-serialized body. Size, quantity and the AR
 * flag are required, while the nested material, frame and photo objects and the virtual type may
 * be null.
 */
package de.sellato.myposterapp.core.type.api.order.product

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their keys: the material is written under "photo" and the photo crop
 * under "image".
 */
data class RequestArticle(
    @SerializedName("id") private val id: String,
    @SerializedName("quantity") private val quantity: Int,
    @SerializedName("width") private val width: Int,
    @SerializedName("height") private val height: Int,
    @SerializedName("photo") private val material: RequestMaterial?,
    @SerializedName("frame") private val frame: RequestFrame?,
    @SerializedName("image") private val photo: RequestPhoto?,
    @SerializedName("virtual_product_type") private val virtualProductType: String?,
    @SerializedName("is_configured_with_ar") private val isConfiguredWithAr: Boolean
)
