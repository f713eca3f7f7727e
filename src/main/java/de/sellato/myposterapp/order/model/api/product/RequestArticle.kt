package de.sellato.myposterapp.order.model.api.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so callers must pass every field, including the nullable material,
 * frame, photo and product type.
 */
@Serializable
data class RequestArticle(
    val id: String,
    val quantity: Int,
    val width: Int,
    val height: Int,
    // The API uses "photo" for the material and "image" for the photo
    @SerialName("photo") val material: RequestMaterial?,
    @SerialName("frame") val frame: RequestFrame?,
    @SerialName("image") val photo: RequestPhoto?,
    @SerialName("virtual_product_type") val virtualProductType: String?,
    @SerialName("is_configured_with_ar") val isConfiguredWithAr: Boolean
)
