/*
 * Describes one ordered article for kotlinx.serialization, with its size, quantity and optional
 * material, frame and image parts.
 */
package de.sellato.myposterapp.core.model.domain.order.api.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property and JSON names differ here: material is read and written under the key photo, and photo
 * under the key image.
 */
@Serializable
data class RequestArticle(
    val id: String,
    val quantity: Int,
    val width: Int,
    val height: Int,
    @SerialName("photo")
    val material: RequestMaterial?,
    @SerialName("frame")
    val frame: RequestFrame?,
    @SerialName("image")
    val photo: RequestPhoto?,
    @SerialName("virtual_product_type")
    val virtualProductType: String?,
    @SerialName("is_configured_with_ar")
    val isConfiguredWithAr: Boolean
)
