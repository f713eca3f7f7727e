/*
 * Holds the frame options nested in an article, where only type is required.
 */
package de.sellato.myposterapp.core.model.domain.order.api.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any option missing from the input decodes as null.
 */
@Serializable
data class RequestFrame(
    val type: String,
    val mat: String? = null,
    @SerialName("mat_size")
    val matSize: Int? = null,
    val back: String? = null,
    val glass: String? = null
)
