/*
 * Serializable frame selection for a request; only type is required, and matSize is written under
 * the key mat_size.
 */
package de.sellato.myposterapp.order.model.api.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFrame(
    val type: String,
    val mat: String? = null,
    @SerialName("mat_size") val matSize: Int? = null,
    var back: String? = null,
    val glass: String? = null,
) {
    companion object {
        /**
         * The constructor does not apply these constants; back and glass still default to null.
         */
        const val BACK_DEFAULT = "back-normal"
        const val GLASS_DEFAULT = "glass-normal"
    }
}
