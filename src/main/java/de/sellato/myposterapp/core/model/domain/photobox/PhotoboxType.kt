/*
 * Enumerates product types, each stating whether it comes boxed and giving a short sku code; JSON
 * names match their toString words.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotoboxType {

    @SerialName("small")
    PHOTOBOX_SMALL {
        override val boxed = true
        override val sku = "sml"

        override fun toString() = "small"
    },
    @SerialName("photoprint")
    PHOTOPRINT {
        override val boxed = false
        override val sku = "prt"

        override fun toString() = "photoprint"
    };

    /**
     * Abstract, so every constant must supply both values.
     */
    abstract val boxed: Boolean
    abstract val sku: String
}
